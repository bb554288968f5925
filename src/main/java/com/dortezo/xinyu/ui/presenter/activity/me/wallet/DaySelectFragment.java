/*
 * Lets the user pick a day range with one DatePicker that is shared by the start and end fields,
 * and reports each change to the host through FragmentCallBack.setValue(start, end). The select
 * flag records which field the picker is editing. year, month and day mirror the picker, and
 * selectListener turns them into a text date for that field and sends both dates out. On creation
 * the start field is highlighted and set to today, and today is sent as the start with an empty
 * end. Clearing sends two empty strings, and the select button sends empty strings and then pops
 * back to the previous fragment.
 */
package com.dortezo.xinyu.ui.presenter.activity.me.wallet;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.DatePicker;

import com.dortezo.xinyu.R;
import com.dortezo.xinyu.ui.presenter.BaseFragment;
import com.dortezo.xinyu.ui.view.activity.me.wallet.DaySelectDelegate;
import com.dalsato.mvp.util.DateUtils;

import java.util.Calendar;

public class DaySelectFragment extends BaseFragment<DaySelectDelegate> {

    /**
     * 0 means the picker edits the start date and 1 the end date; selectListener treats any value
     * other than 0 as the end.
     */
    private int select;
    private int year;
    /**
     * Month counted from 1, unlike Calendar and DatePicker, which count from 0.
     */
    private int month;
    private int day;
    private String startDate;
    /**
     * Null until the end field is picked or cleared, so callbacks made while only the start has
     * been picked carry a null end.
     */
    private String endDate;

    @Override
    public void created(Bundle savedInstance) {
        super.created(savedInstance);

        mView.getStartDate().setText(DateUtils.getCurrentDate());
        mView.getStartDate().setTextColor(getResources().getColor(R.color.home_bar));
        mView.getStartLine().setBackgroundColor(getResources().getColor(R.color.home_bar));
        Calendar cal = Calendar.getInstance();
        if (mCallBack != null) {
            month = cal.get(Calendar.MONTH) + 1;
            year = cal.get(Calendar.YEAR);
            day = cal.get(Calendar.DAY_OF_MONTH);
            // Built without zero padding, so 5 March reads year-3-5; selectListener produces the
            // same format.
            startDate = cal.get(Calendar.YEAR) +"-"+month+"-"+cal.get(Calendar.DAY_OF_MONTH);
            mCallBack.setValue(startDate,"");
        }
        // Calendar.MONTH is passed unchanged because DatePicker also counts months from 0; the
        // listener adds 1 before storing.
        mView.getDatePicker().init(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH),
                cal.get(Calendar.DAY_OF_MONTH), new DatePicker.OnDateChangedListener() {
            @Override
            public void onDateChanged(DatePicker view, int year1, int monthOfYear, int dayOfMonth) {
                year = year1;
                month = monthOfYear + 1;
                day = dayOfMonth;
                selectListener();
            }
        });

        mView.getTv_select().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mCallBack != null) {
                    mCallBack.setValue("","");
                }
                // Returns to the fragment that added this one to the back stack, after the empty
                // callback has told the host there is no day range.
                getFragmentManager().popBackStack();
            }
        });

        mView.getStartDate().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mView.getDatePicker().setVisibility(View.VISIBLE);
                mView.getLine().setVisibility(View.VISIBLE);
                mView.getStartDate().setTextColor(getResources().getColor(R.color.home_bar));
                mView.getStartLine().setBackgroundColor(getResources().getColor(R.color.home_bar));
                mView.getEndDate().setTextColor(getResources().getColor(R.color.text_un_color));
                mView.getEndLine().setBackgroundColor(getResources().getColor(R.color.back_color));
                // Later picker changes now write the start field; selectListener runs at once so
                // the field shows the picker's current date.
                select = 0;
                selectListener();
            }
        });


        mView.getEndDate().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mView.getDatePicker().setVisibility(View.VISIBLE);
                mView.getLine().setVisibility(View.VISIBLE);
                mView.getStartDate().setTextColor(getResources().getColor(R.color.text_un_color));
                mView.getStartLine().setBackgroundColor(getResources().getColor(R.color.back_color));
                mView.getEndDate().setTextColor(getResources().getColor(R.color.home_bar));
                mView.getEndLine().setBackgroundColor(getResources().getColor(R.color.home_bar));
                // Same as the start handler, but later picker changes now write endDate.
                select = 1;
                selectListener();
            }
        });

        mView.getIv_remove().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mView.getDatePicker().setVisibility(View.GONE);
                mView.getStartDate().setText("开始日期");
                mView.getStartDate().setTextColor(getResources().getColor(R.color.text_un_color));
                mView.getStartLine().setBackgroundColor(getResources().getColor(R.color.back_color));
                mView.getEndDate().setText("结束日期");
                mView.getEndDate().setTextColor(getResources().getColor(R.color.text_un_color));
                mView.getEndLine().setBackgroundColor(getResources().getColor(R.color.back_color));
                mView.getLine().setVisibility(View.GONE);
                // Both dates are reset to empty strings so the callback below reports no range.
                startDate = "";
                endDate = "";
                if (mCallBack != null) {
                    mCallBack.setValue(startDate,endDate);
                }
            }
        });

    }

    /**
     * Formats the stored year, month and day into the field that select names, then sends both
     * dates so the host holds the latest pair. For example, picking 1 February for the start after
     * 9 February was picked for the end sends (year-2-1, year-2-9).
     */
    private void selectListener() {
        if (select == 0) {
            startDate = year+"-"+month+"-"+day;
            mView.getStartDate().setText(startDate);
        } else {
            endDate = year+"-"+month+"-"+day;
            mView.getEndDate().setText(endDate);
        }
        if (mCallBack != null) {
            mCallBack.setValue(startDate,endDate );
        }
    }

    @Override
    public void onAttach(Context context) {

        // If the host does not implement FragmentCallBack, the cast fails silently, mCallBack is
        // not assigned here, and every callback guarded by a null check is skipped.
        try {
            mCallBack = (FragmentCallBack) context;
        } catch (ClassCastException e) {
        }
        super.onAttach(context);
    }

}
