/*
 * Shows a payment summary and hands it to the cashier screen, in one of two modes chosen by the
 * whereTag extra. In fee mode the name, amount and target company come straight from extras and
 * the fine list is hidden. Otherwise a serialized result bean supplies the name, a total divided
 * by 100 and a fine list that fills the adapter and a comma-joined ID string. submit opens the
 * cashier with the matching type code and closes this screen.
 */
package com.dortezo.xinyu.ui.presenter.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;

import com.dortezo.xinyu.R;
import com.dortezo.xinyu.config.Skip;
import com.dortezo.xinyu.core.bean.ChangePlaceBean;
import com.dortezo.xinyu.ui.adapter.FineDetailAdapter;
import com.dortezo.xinyu.ui.presenter.BaseActivity;
import com.dortezo.xinyu.ui.view.activity.CommonPayDelegate;
import com.dortezo.xinyu.util.Utils;

import java.util.List;

/**
 * 通用支付
 */
public class CommonPayActivity extends BaseActivity<CommonPayDelegate> implements View.OnClickListener {

    private String whereTag;
    private double changeFee;
    private String payName;
    private FineDetailAdapter fineDetailAdapter;
    private int targetCompanyId;
    /**
     * Holds fine IDs each followed by a comma; submit removes the final comma.
     */
    private StringBuffer fineBuffer;

    @Override
    public void created(Bundle savedInstance) {
        super.created(savedInstance);
        Utils.transparencyBar(this);

        fineBuffer = new StringBuffer();
        initRecyView();
        getIntentData();
    }

    private void initRecyView() {
        mView.getmRecyFine().setLayoutManager(new LinearLayoutManager(this));
        fineDetailAdapter = new FineDetailAdapter(R.layout.recy_fine_detail);
        mView.getmRecyFine().setAdapter(fineDetailAdapter);
    }

    private void getIntentData() {
        whereTag = getIntent().getStringExtra("whereTag");

        // With no whereTag nothing is filled in, and submit also returns early.
        if (TextUtils.isEmpty(whereTag))
            return;

        if (whereTag.equals("fee")) {
            targetCompanyId = getIntent().getIntExtra("targetCompanyId", 0);
            changeFee = getIntent().getDoubleExtra("changeFee", 0d);
            payName = getIntent().getStringExtra("payName");
            mView.getmFineDetail().setVisibility(View.GONE);
        } else {
            // Non-fee mode needs the result extra; it is used without a null check.
            ChangePlaceBean.ResultBean resultBean = (ChangePlaceBean.ResultBean) getIntent().getSerializableExtra("result");
            payName = resultBean.getPayName();
            // A total divisible by 100 uses the plain division; otherwise, for example, 1250
            // becomes 12.5.
            if (resultBean.getTotalPrice() % 100 == 0)
                changeFee = resultBean.getTotalPrice() / 100;
            else
                changeFee = resultBean.getTotalPrice() / 100.00;
            mView.getmFineDetail().setVisibility(View.VISIBLE);
            List<ChangePlaceBean.ResultBean.FineDetailBean> fineDetailBean = resultBean.getFineDetails();
            fineDetailAdapter.setNewData(fineDetailBean);
            for (ChangePlaceBean.ResultBean.FineDetailBean detailBean : fineDetailBean) {
                fineBuffer.append(detailBean.getFineId()).append(",");
            }
        }

        mView.getmPayName().setText("名称：" + payName);
        mView.getmPayMoney().setText("¥" + changeFee);

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_left:
                finish();
                break;
            case R.id.pay:
                submit();
                break;
        }
    }

    private void submit() {
        if (TextUtils.isEmpty(whereTag))
            return;

        if (whereTag.equals("fee")) {
            // Fee payments use cashier type 5 with the target company; fine payments use type 6
            // with the ID list.
            Skip.toCashierManager(this, String.valueOf(changeFee), 5, targetCompanyId);
        } else {
            //去掉末尾的逗号
            String fineId = fineBuffer.length() > 0
                    ? fineBuffer.toString().substring(0, fineBuffer.toString().length() - 1) : "";
            Skip.toCashierManager(CommonPayActivity.this, String.valueOf(changeFee), 6, fineId);
        }
        finish();
    }
}
