/*
 * Loads the pending periodic collection summary, shows its total, title and per-item breakdown,
 * and lets the user pay it all at once. The pay button stays inert until changeUIData has stored
 * the total and the id list. After that a tap opens the cashier with code 15 and closes this
 * screen.
 */
package com.dortezo.xinyu.ui.presenter.activity.punish;

import android.os.Bundle;
import android.view.View;

import com.google.gson.reflect.TypeToken;
import com.dortezo.xinyu.R;
import com.dortezo.xinyu.config.Skip;
import com.dortezo.xinyu.core.bean.BaseBean;
import com.dortezo.xinyu.core.bean.WeekCollBean;
import com.dortezo.xinyu.core.http.HttpMap;
import com.dortezo.xinyu.core.http.SubscriberInterface;
import com.dortezo.xinyu.ui.adapter.WeekCollAdapter;
import com.dortezo.xinyu.ui.presenter.BaseActivity;
import com.dortezo.xinyu.ui.view.activity.punish.WeekCollDelegate;

public class WeekCollActivity extends BaseActivity<WeekCollDelegate> {
    private WeekCollAdapter collAdapter;
    /**
     * Both are null until the detail response arrives; a click before that does nothing.
     */
    private String collFineIds,totalAmt;

    @Override
    public void created(Bundle savedInstance) {
        super.created(savedInstance);
        collAdapter = new WeekCollAdapter(R.layout.item_week_coll);
        mView.getRecyColl().setAdapter(collAdapter);
        requestWeekColl();
        setOnListener();
    }

    private void setOnListener(){
        mView.getPayBtn().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (totalAmt == null || collFineIds == null) return;
                // The formatted total and the id string from the server are passed on as they are,
                // with no local checks here.
                Skip.toCashierManager(WeekCollActivity.this,totalAmt,15,collFineIds);
                finish();
            }
        });
    }

    private void requestWeekColl(){
        retrofitHelper.subscribe(this, service.periodPayDetail(HttpMap.noParameter()), new SubscriberInterface<WeekCollBean>() {
            @Override
            public void onNext(WeekCollBean data) {
                changeUIData(data);
            }
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // On failure both fields stay unset, so the pay button keeps doing nothing.
                alert(e.getMessage());
            }
        }, new TypeToken<BaseBean<WeekCollBean>>() {
        }.getType());
    }

    private void changeUIData(WeekCollBean data){
        // Amounts are in hundredths. A multiple of 100 is divided without the double cast, while
        // 1250 is divided as a double and gives 12.5, so the label gets no padded decimals.
        if(data.getTotalAmt()%100==0)
            totalAmt = String.valueOf(data.getTotalAmt()/100);
        else
            totalAmt = String.valueOf(data.getTotalAmt()/(double)100);

        mView.getCollAmount().setText("支付金额：¥" + totalAmt);
        mView.getCollName().setText(data.getTitle());
        // The ids are stored next to the total, so a later tap sends the amount and ids from the
        // same response.
        collFineIds = data.getPeriodCollectIds();
        collAdapter.setNewData(data.getPeriodFeeDetailResps());
    }
}
