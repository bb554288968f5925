/*
 * Shows the SOS contact list and opens the add-contact screen when the add view is tapped. The
 * adapter is filled with a single default LoginBean, so the list always shows one row.
 */
package com.dortezo.xinyu.ui.presenter.activity.me.watch;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.dortezo.xinyu.R;
import com.dortezo.xinyu.config.Skip;
import com.dortezo.xinyu.core.bean.LoginBean;
import com.dortezo.xinyu.ui.adapter.SosContactAdapter;
import com.dortezo.xinyu.ui.presenter.BaseActivity;
import com.dortezo.xinyu.ui.view.activity.me.watch.SosContactsDelegate;

import java.util.ArrayList;
import java.util.List;

/**
 * sos通讯录列表
 */
public class SosContactsActivity extends BaseActivity<SosContactsDelegate> {

    private SosContactAdapter contactAdapter;

    @Override
    public void created(Bundle savedInstance) {
        super.created(savedInstance);
        initView();
        setOnListener();
    }

    /**
     * The layout manager is set before the adapter so the RecyclerView can lay out rows.
     * setNewData replaces any earlier items with the one-element list.
     */
    private void initView() {
        mView.getRecy_contact().setLayoutManager(new LinearLayoutManager(this));
        contactAdapter = new SosContactAdapter(R.layout.add_contact_item);
        mView.getRecy_contact().setAdapter(contactAdapter);
        List<LoginBean> list = new ArrayList<>();
        list.add(new LoginBean());
        contactAdapter.setNewData(list);
    }

    /**
     * Each tap on the add view navigates through Skip; nothing on this screen is updated when that
     * screen returns.
     */
    private void setOnListener() {
        mView.getAdd_contact_view().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Skip.toAddSosContacts(SosContactsActivity.this);
            }
        });
    }



}
