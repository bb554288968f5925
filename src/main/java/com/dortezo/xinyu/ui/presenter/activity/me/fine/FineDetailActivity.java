/*
 * Shows one fine record passed in through the intent and relabels the amount row by a string tag,
 * so the same screen serves as both a payment detail and a refund detail.
 */
package com.dortezo.xinyu.ui.presenter.activity.me.fine;

import android.os.Bundle;

import com.dortezo.xinyu.core.bean.PunishListBean;
import com.dortezo.xinyu.ui.presenter.BaseActivity;
import com.dortezo.xinyu.ui.view.activity.me.fine.FineDetailDelegate;

public class FineDetailActivity extends BaseActivity<FineDetailDelegate> {
    private PunishListBean.ListBean listBean;
    private String tag;

    public void created(Bundle savedInstance) {
        super.created(savedInstance);
        initView();
    }

    private void initView() {
        tag = getIntent().getStringExtra("tag");
        listBean = (PunishListBean.ListBean) getIntent().getSerializableExtra("bean");
        if (listBean != null) {
            mView.setViewData(listBean);
        }
        // Only the exact tag "1" gives the paid-total label; any other value gets the
        // refund-amount label.
        if (tag.equals("1")) {
            mView.getMoney_name().setText("合计支付");
        } else {
            mView.getMoney_name().setText("退款金额");
        }
    }
}
