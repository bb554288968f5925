/*
 * Fills a withdrawal-status screen from intent extras and closes on any click. status drives the
 * step display and decides whether the remake text appears; missing extras fall back to 0 or null.
 */
package com.dortezo.xinyu.ui.presenter.activity;

import android.os.Bundle;
import android.view.View;

import com.dortezo.xinyu.ui.presenter.BaseActivity;
import com.dortezo.xinyu.ui.view.activity.CashStatusDelegate;
import com.dalsato.mvp.util.DateUtils;

public class CashStatusActivity extends BaseActivity<CashStatusDelegate> implements View.OnClickListener {
    private int status;
    @Override
    public void created(Bundle savedInstance) {
        super.created(savedInstance);
        getIntentData();
    }

    private void getIntentData(){
        try {
            status = getIntent().getIntExtra("status", 0);
            mView.setStepContent(status);
            mView.getUser_account().setText(getIntent().getStringExtra("account"));
            // Amounts arrive as integer cents: 12345 / 100.00 gives 123.45, shown as "¥123.45".
            // Dividing by a double keeps the fraction.
            mView.getUser_money().setText("\u00a5"+String.format("%.2f", getIntent().getIntExtra("amount", 0) / 100.00 ));
            mView.getUser_amt().setText("\u00a5"+String.format("%.2f", getIntent().getIntExtra("serviceAmt", 0) / 100.00 ));
            mView.getCash_time().setText(DateUtils.formatDate(getIntent().getLongExtra("addTime", 0)));
            mView.getHandle_time().setText("预计" + DateUtils.formatDate(getIntent().getLongExtra("estimateTime", 0)) + "到账");
            // The remake text is shown only for status 3; every other status clears the field.
            mView.getResult_time().setText(status==3 ? getIntent().getStringExtra("remake") : "");
            mView.getUser_order().setText(getIntent().getStringExtra("orderNo"));
        }catch (Exception e){}
    }

    @Override
    public void onClick(View v) {
        finish();
    }
}
