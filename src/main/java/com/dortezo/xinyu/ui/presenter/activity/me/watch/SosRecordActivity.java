/*
 * Shows the SOS emergency call records. The adapter receives two default LoginBean rows. Tapping
 * any row opens the record detail screen, and the title's right button opens the SOS contact list.
 */
package com.dortezo.xinyu.ui.presenter.activity.me.watch;

import android.os.Bundle;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dortezo.xinyu.config.Skip;
import com.dortezo.xinyu.core.bean.LoginBean;
import com.dortezo.xinyu.ui.presenter.BaseActivity;
import com.dortezo.xinyu.ui.view.activity.me.watch.SosRecordDelegate;

import java.util.ArrayList;
import java.util.List;

/**
 * sos手表紧急通话记录
 */
public class SosRecordActivity extends BaseActivity<SosRecordDelegate> {

    @Override
    public void created(Bundle savedInstance) {
        super.created(savedInstance);
        initView();
        setOnClickListener();
    }

    /**
     * setNewData replaces the adapter's contents, so exactly two rows are shown.
     */
    private void initView() {
        List<LoginBean> list = new ArrayList<>();
        list.add(new LoginBean());
        list.add(new LoginBean());
        mView.getRecordAdapter().setNewData(list);

    }

    private void setOnClickListener() {
        // The position is ignored, so every row opens the same detail screen with no record
        // passed.
        mView.getRecordAdapter().setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Skip.toSosRecordDetail(SosRecordActivity.this);
            }
        });
        // The title bar's right-hand button is the only route from this screen to the contact
        // list.
        mView.getTitleView().setRtvOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Skip.toSosContacts(SosRecordActivity.this);
            }
        });

    }


}
