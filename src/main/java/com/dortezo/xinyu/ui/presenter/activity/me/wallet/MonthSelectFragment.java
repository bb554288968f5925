/*
 * Lets the user pick a single month. A DatePicker with its day column hidden drives the year and
 * month fields, and each change is shown in the select_month label and sent to the host through
 * FragmentCallBack.setDateValue(year, month). init runs before setOnListener, so the picker and
 * fields hold the current month before any click handler reads them. Clearing sends (0, 0). The
 * select button also sends (0, 0) and then swaps in DaySelectFragment on the back stack, so the
 * user can switch to a day range.
 */
package com.dortezo.xinyu.ui.presenter.activity.me.wallet;

import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.DatePicker;

import com.dortezo.xinyu.R;
import com.dortezo.xinyu.ui.presenter.BaseFragment;
import com.dortezo.xinyu.ui.view.activity.me.wallet.MonthSelectDelegate;
import com.dalsato.mvp.util.DateUtils;

import java.lang.reflect.Field;
import java.util.Calendar;

public class MonthSelectFragment extends BaseFragment<MonthSelectDelegate> {

    /**
     * Mirrors the picker; month is counted from 1, so March is 3.
     */
    private int year;
    private int month;

    @Override
    public void created(Bundle savedInstance) {
        super.created(savedInstance);

        init();

        setOnListener();
    }

    @Override
    public void onAttach(Context context) {

        // If the host does not implement FragmentCallBack, the cast fails silently and the
        // callbacks below are skipped.
        try {
            mCallBack = (FragmentCallBack) context;
        } catch (ClassCastException e) {
        }
        super.onAttach(context);
    }

    private void init() {
        mView.getSelect_month().setText(DateUtils.getCurrentDate3());
        mView.getSelect_month().setTextColor(getResources().getColor(R.color.home_bar));
        mView.getDate_line().setBackgroundColor(getResources().getColor(R.color.home_bar));
        Calendar cal = Calendar.getInstance();
        // Hides the day column so that only year and month can change; the day passed to init
        // below is still today's.
        hideDay(mView.getDatePicker());
        if (mCallBack != null) {
            year = cal.get(Calendar.YEAR);
            month = cal.get(Calendar.MONTH) + 1;
            // Sends the current month, for example March as (year, 3), before the user touches the
            // picker.
            mCallBack.setDateValue(year,month);
        }
        mView.getDatePicker().init(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH),
                cal.get(Calendar.DAY_OF_MONTH), new DatePicker.OnDateChangedListener() {
                    @Override
                    public void onDateChanged(DatePicker view, int year1, int monthOfYear, int dayOfMonth) {

                        year = year1;
                        // DatePicker months count from 0, so monthOfYear 2 becomes 3 and the label
                        // reads year-3 with no padding.
                        month = monthOfYear + 1;
                        mView.getSelect_month().setText(year+"-"+month);
                        if (mCallBack != null) {
                            mCallBack.setDateValue(year,month);
                        }
                    }
                });
    }

    /**
     * 隐藏日期选择器中的“日”列，只保留年和月
     */
    @SuppressWarnings("deprecation")
    private void hideDay(DatePicker mDatePicker) {
        // Any failure while hiding the column is logged, and the day column stays visible; month
        // selection itself still works.
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // 5.0及以上通过系统资源id查找“日”控件
                int daySpinnerId = Resources.getSystem().getIdentifier("day", "id", "android");
                if (daySpinnerId != 0) {
                    View daySpinner = mDatePicker.findViewById(daySpinnerId);
                    if (daySpinner != null) {
                        daySpinner.setVisibility(View.GONE);
                    }
                }
            } else {
                // 低版本通过反射查找“日”控件
                Field[] datePickerfFields = mDatePicker.getClass().getDeclaredFields();
                for (Field datePickerField : datePickerfFields) {
                    if ("mDaySpinner".equals(datePickerField.getName()) || ("mDayPicker").equals(datePickerField.getName())) {
                        // Needed because those fields are private; without it, get throws
                        // IllegalAccessException.
                        datePickerField.setAccessible(true);
                        Object dayPicker = new Object();
                        try {
                            dayPicker = datePickerField.get(mDatePicker);
                        } catch (IllegalAccessException e) {
                            e.printStackTrace();
                        } catch (IllegalArgumentException e) {
                            e.printStackTrace();
                        }
                        ((View) dayPicker).setVisibility(View.GONE);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setOnListener() {

        mView.getSelect_month().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Shows the last picked month again rather than today, and sends it again so the
                // host has a month after a clear.
                mView.getSelect_month().setText(year + "-" + month);
                if (mCallBack != null) {
                    mCallBack.setDateValue(year,month);
                }

                mView.getDatePicker().setVisibility(View.VISIBLE);
                mView.getLine().setVisibility(View.VISIBLE);
                mView.getSelect_month().setTextColor(getResources().getColor(R.color.home_bar));
                mView.getDate_line().setBackgroundColor(getResources().getColor(R.color.home_bar));
            }
        });

        mView.getIv_remove().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mView.getDatePicker().setVisibility(View.GONE);
                mView.getLine().setVisibility(View.GONE);
                mView.getSelect_month().setText("选择月份");
                mView.getSelect_month().setTextColor(getResources().getColor(R.color.text_un_color));
                if (mCallBack != null) {
                    // Sends (0, 0), the same pair the select button sends before leaving month
                    // mode.
                    mCallBack.setDateValue(0,0);
                }
            }
        });

        mView.getTv_select().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mCallBack != null) {
                    mCallBack.setDateValue(0,0);
                }
                // addToBackStack lets DaySelectFragment's select button pop back to this fragment.
                getFragmentManager().beginTransaction().addToBackStack(null).replace(R.id.container,
                        new DaySelectFragment()).commit();
            }
        });

    }
}
