/*
 * Supplies the view for the entry record list, bound to activity_entry_record. findView looks up
 * the list and gives it a vertical LinearLayoutManager right away. created binds the title to the
 * presenter, which must be an EntryRecordActivity. The presenter fills the list through
 * getRecy_record.
 */
package com.dortezo.xinyu.ui.view.activity.manager;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.dortezo.xinyu.R;
import com.dortezo.xinyu.ui.presenter.activity.manager.EntryRecordActivity;
import com.dortezo.xinyu.ui.view.BaseAppDelegate;
import com.dortezo.xinyu.ui.weight.TitleView;

/**
 * 入场记录
 */

public class EntryRecordDelegate extends BaseAppDelegate {
    private RecyclerView recy_record;
    private TitleView title_view;

    @Override
    public void findView() {
        recy_record = findViewById(R.id.recy_record);
        recy_record.setLayoutManager(new LinearLayoutManager(mContext));
        title_view = findViewById(R.id.title_view);
    }

    @Override
    public void created() {
        super.created();
        title_view.bindActivity(((EntryRecordActivity) mPresenter));
    }

    public RecyclerView getRecy_record() {
        return recy_record;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_entry_record;
    }
}
