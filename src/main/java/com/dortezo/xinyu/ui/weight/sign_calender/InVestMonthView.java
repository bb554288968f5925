package com.dortezo.xinyu.ui.weight.sign_calender;

import android.content.Context;
import android.util.AttributeSet;

import java.util.Calendar;

/**
 * MonthView for the attendance record screens, whose hosts choose the month (and load its marks):
 * a fling does not change the month, a horizontal one is only reported to the listener with the
 * month shown. firstSetDate also selects today when it is in that month.
 */
public class InVestMonthView extends MonthView {
    private OnDateScrollChangeListener onDateScrollChangeListener;

    public InVestMonthView(Context context) {
        this(context, null);
    }

    public InVestMonthView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void firstSetDate(int year, int month) {
        setDate(year, month);
        Calendar now = Calendar.getInstance();
        if (now.get(Calendar.YEAR) == year && now.get(Calendar.MONTH) + 1 == month) {
            selectDay(year + "-" + month + "-" + now.get(Calendar.DAY_OF_MONTH));
        }
    }

    public void setOnDateScrollChangeListener(OnDateScrollChangeListener listener) {
        onDateScrollChangeListener = listener;
    }

    @Override
    protected boolean pagesOnFling() {
        return false;
    }

    @Override
    protected void onScrolled(boolean horizontal, boolean next) {
        if (!horizontal || onDateScrollChangeListener == null) return;
        if (next) onDateScrollChangeListener.scrollLeft(year, month);
        else onDateScrollChangeListener.scrollRight(year, month);
    }

    public interface OnDateScrollChangeListener {
        void scrollLeft(int year, int month);

        void scrollRight(int year, int month);
    }
}
