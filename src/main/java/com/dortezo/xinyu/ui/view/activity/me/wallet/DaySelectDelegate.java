/*
 * Holds the views of a date-range picker: a DatePicker, start and end date labels with their line
 * views, a remove icon and a select label. findView only looks these views up and adds no
 * listeners. Every listener and date value is handled by the presenter through the getters, so
 * this class keeps no state of its own.
 */
package com.dortezo.xinyu.ui.view.activity.me.wallet;

import android.view.View;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.TextView;

import com.dortezo.xinyu.R;
import com.dortezo.xinyu.ui.view.BaseAppDelegate;

public class DaySelectDelegate extends BaseAppDelegate {

    private DatePicker datePicker;
    /**
     * The capitalised field behind getTv_select; it holds the tv_select label.
     */
    private TextView Select;
    private TextView startDate;
    private TextView endDate;

    private ImageView iv_remove;
    /**
     * startLine, endLine and line are plain Views, looked up without a cast, so any view type in
     * the layout works.
     */
    private View startLine;
    private View endLine;
    private View line;

    @Override
    public void findView() {
        Select = (TextView) findViewById(R.id.tv_select);
        datePicker = (DatePicker) findViewById(R.id.datePicker);
        startDate= (TextView) findViewById(R.id.startDate);
        endDate= (TextView) findViewById(R.id.endDate);
        iv_remove= (ImageView) findViewById(R.id.iv_remove);
        startLine=   findViewById(R.id.startLine);
        endLine=   findViewById(R.id.endLine);
        line =   findViewById(R.id.line);
    }

    public TextView getTv_select() {
        return Select;
    }

    public DatePicker getDatePicker() {
        return datePicker;
    }

    public TextView getStartDate() {
        return startDate;
    }

    public TextView getEndDate() {
        return endDate;
    }

    public ImageView getIv_remove() {
        return iv_remove;
    }

    public View getStartLine() {
        return startLine;
    }

    public View getEndLine() {
        return endLine;
    }

    public View getLine() {
        return line;
    }

    @Override
    public int getLayoutId() {

        return R.layout.day_select_fragment;
    }
}
