/*
 * Shows a static list holding one empty LoginBean through BusnessLogAdapter, with no network
 * request; the data list is filled before the adapter is created so the adapter starts with that
 * one row.
 */
package com.dortezo.xinyu.ui.presenter.activity.manager;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;

import com.dortezo.xinyu.R;
import com.dortezo.xinyu.core.bean.LoginBean;
import com.dortezo.xinyu.ui.adapter.BusnessLogAdapter;
import com.dortezo.xinyu.ui.presenter.BaseActivity;
import com.dortezo.xinyu.ui.view.activity.manager.BussinessLogDelegate;

import java.util.ArrayList;
import java.util.List;

public class BussinessLogActivity extends BaseActivity<BussinessLogDelegate> {
    private final List<LoginBean> data = new ArrayList<>();
    private BusnessLogAdapter logAdapter;

    @Override
    public void created(Bundle savedInstance) {
        super.created(savedInstance);
        initView();
    }

    private void initView() {
        data.add(new LoginBean());
        logAdapter = new BusnessLogAdapter(R.layout.recy_business_layout, data);
        mView.getRecy_log().setLayoutManager(new LinearLayoutManager(this));
        mView.getRecy_log().setAdapter(logAdapter);
        // Binds the adapter to the same RecyclerView it was just set on, after the layout manager
        // and adapter are in place.
        logAdapter.bindToRecyclerView(mView.getRecy_log());
    }
}
