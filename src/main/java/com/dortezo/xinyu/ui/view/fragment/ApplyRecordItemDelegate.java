/*
 * Drives the apply record fragment. It finds a date label, a status label and a record list, and
 * fills the date with today's date when created. It also registers both labels with the presenter
 * so taps on them reach it. The list is not configured here and is handed out through
 * getRecyRecordView.
 */
package com.dortezo.xinyu.ui.view.fragment;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.dortezo.xinyu.R;
import com.dortezo.xinyu.ui.view.BaseAppDelegate;
import com.dalsato.mvp.helper.EventHelper;
import com.dalsato.mvp.util.DateUtils;

public class ApplyRecordItemDelegate extends BaseAppDelegate{

    private TextView record_date;
    private TextView record_status;
    private RecyclerView recyRecordView;

    @Override
    public void findView() {
        record_date = findViewById(R.id.record_date);
        record_status = findViewById(R.id.record_status);
        recyRecordView = findViewById(R.id.recy_record);
    }

    @Override
    public void created() {
        super.created();
        // The label shows today's date, in whatever format DateUtils.getCurrentDate returns, until
        // the presenter replaces it.
        record_date.setText(DateUtils.getCurrentDate());
    }

    @Override
    public void bindEvent() {
        super.bindEvent();
        EventHelper.click(mPresenter,record_date,record_status);
    }

    public TextView getRecord_date() {
        return record_date;
    }

    public TextView getRecord_status() {
        return record_status;
    }

    public RecyclerView getRecyRecordView() {
        return recyRecordView;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_apply_record;
    }
}
