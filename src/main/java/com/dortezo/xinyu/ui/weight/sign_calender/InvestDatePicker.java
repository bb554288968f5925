/*
 * Builds the same kind of vertical calendar as the other picker, with a weekday header row above a
 * month grid, but the grid here is an InVestMonthView and its labels are slightly smaller. Public
 * calls are thin wrappers that clamp months or check the DPMode before forwarding to that view.
 * Besides setDate it offers firstSetDate, which forwards to a separate InVestMonthView entry point
 * for the initial month. Listener setters depend on setMode having run first with the matching
 * mode.
 */
package com.dortezo.xinyu.ui.weight.sign_calender;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dortezo.xinyu.R;

public class InvestDatePicker extends LinearLayout {

    private final DPTManager mTManager = DPTManager.getInstance();
    private final DPLManager mLManager = DPLManager.getInstance();

    /**
     * The single month view this picker owns; every public method other than the constructors acts
     * on it.
     */
    private final InVestMonthView monthView;
    private TextView tvEnsure;

    private static final int ID_tvMonth = 1;

    private DatePicker.OnDateSelectedListener onDateSelectedListener;

    public InvestDatePicker(Context context) {
        this(context, null);
    }

    public InvestDatePicker(final Context context, AttributeSet attrs) {
        super(context, attrs);

        setOrientation(LinearLayout.VERTICAL);

        LayoutParams headerLp = new LayoutParams(ViewGroup.LayoutParams
                .MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);

        RelativeLayout header = new RelativeLayout(context);
        header.setBackgroundResource(R.color.white);
        // The vertical padding is 10dp converted to pixels, while the horizontal padding uses the
        // raw pixel value 30.
        int padding = MeasureUtil.dp2px(context, 10);


        header.setPadding(30, padding, 30, padding);

        LinearLayout titleLayout = new LinearLayout(context);
        titleLayout.setBackgroundResource(R.color.white);
        titleLayout.setOrientation(HORIZONTAL);
        int padding_main = MeasureUtil.dp2px(context, 5);
        titleLayout.setPadding(0, padding_main, 0, padding_main);

        // A weight of 1 on WRAP_CONTENT labels makes the row split its free width evenly, one
        // column per weekday title.
        LayoutParams titleLp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        titleLp.weight = 1;

        RelativeLayout.LayoutParams tvMonthLp =
                new RelativeLayout.LayoutParams(ViewGroup.LayoutParams
                        .WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
        tvMonthLp.addRule(RelativeLayout.CENTER_VERTICAL);
        tvMonthLp.addRule(RelativeLayout.RIGHT_OF, 1);
        tvMonthLp.setMargins(40, 0, 0, 0);

        RelativeLayout.LayoutParams tvYearLp =
                new RelativeLayout.LayoutParams(ViewGroup.LayoutParams
                        .WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
        tvYearLp.addRule(RelativeLayout.CENTER_IN_PARENT);


        // One label is created for each titleWeek() entry, at 13sp, and each is added with the
        // shared weighted params.
        for (int i = 0; i < mLManager.titleWeek().length; i++) {
            TextView tv = new TextView(context);
            tv.setText(mLManager.titleWeek()[i]);
            tv.setGravity(Gravity.CENTER);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f);
            tv.setTextColor(Color.parseColor("#666666"));
            titleLayout.addView(tv, titleLp);
        }

        // Added first, so the weekday row appears above the month grid.
        addView(titleLayout, headerLp);

        LayoutParams monthLp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

        monthView = new InVestMonthView(context);
        // InVestMonthView reports only horizontal scrolls, and both handlers are empty, so a month
        // change causes no action in this picker.
        monthView.setOnDateScrollChangeListener(new InVestMonthView.OnDateScrollChangeListener() {

            @Override
            public void scrollLeft(int year, int month) {

            }

            @Override
            public void scrollRight(int year, int month) {

            }
        });
        addView(monthView, monthLp);
    }

    /**
     * 设置DatePicker初始为指定的年，月
     *
     * @param year  年份
     * @param month 月份
     */
    public void firstSetDate(int year, int month) {
        // Clamps the month to 1..12, for example -3 to 1 and 15 to 12, then uses the first-time
        // setter rather than setDate.
        month = month >= 1 ? month : 1;
        month = month <= 12 ? month : 12;
        monthView.firstSetDate(year, month);
    }


    /**
     * 设置DatePicker为指定的年，月
     *
     * @param year  年份
     * @param month 月份
     */
    public void setDate(int year, int month) {
        // Applies the same 1..12 clamp but calls the ordinary setDate on the month view, which is
        // separate from firstSetDate.
        month = month >= 1 ? month : 1;
        month = month <= 12 ? month : 12;
        monthView.setDate(year, month);
    }

    /**
     * 设置CalendarView中的装饰物(如背景View等)
     *
     * @param decor DPDecor
     */
    public void setDPDecor(DPDecor decor) {
        monthView.setDPDecor(decor);
    }

    /**
     * 设置MODE
     * 非多选模式时隐藏DatePicker的确定按钮
     */
    public void setMode(DPMode mode) {
        // Hides the confirm view for any mode other than MULTIPLE when that view is non-null, then
        // forwards the mode unconditionally.
        if (mode != DPMode.MULTIPLE && tvEnsure != null) tvEnsure.setVisibility(GONE);
        monthView.setDPMode(mode);
    }

    /**
     * 设置是否显示 节日
     */
    public void setFestivalDisplay(boolean display) {
        monthView.setFestivalDisplay(display);
    }

    /**
     * 设置是否显示 今日
     */
    public void setTodayDisplay(boolean display) {
        monthView.setTodayDisplay(display);
    }

    /**
     * 设置是否显示 节假日
     */
    public void setHolidayDisplay(boolean display) {
        monthView.setHolidayDisplay(display);
    }

    public void setDeferredDisplay(boolean display) {
        monthView.setDeferredDisplay(display);
    }


    /**
     * 设置DatePicker的单选事件
     */
    public void setOnDatePickedListener(DatePicker.OnDatePickedListener mListener) {
        // Throws unless the view is in SINGLE mode, so setMode(DPMode.SINGLE) must come first.
        if (monthView.getDPMode() != DPMode.SINGLE)
            throw new RuntimeException("Current DPMode does not SINGLE! Please call setMode set DPMode to SINGLE!");

        monthView.setOnDatePickedListener(mListener);
    }

    public void setOnDateSelectedListener(DatePicker.OnDateSelectedListener mListener) {
        // Throws unless the view is in MULTIPLE mode; on success the listener is both stored here
        // and registered on the month view.
        if (monthView.getDPMode() != DPMode.MULTIPLE)
            throw new RuntimeException("Current DPMode does not MULTIPLE! Please call setMode set DPMode to MULTIPLE!");

        this.onDateSelectedListener = mListener;
        monthView.setOnDateSelectedListener(mListener);
    }

    /**
     * Delegates directly to the month view, as setUp below does.
     */
    public void setDown() {
        monthView.setDown();
    }

    public void setUp() {
        monthView.setUp();
    }

    public InVestMonthView getMonthView() {
        return monthView;
    }

    /**
     * Forwards the selection colour switch and its text colour together in one call.
     */
    public void setIsSelChangeColor(boolean isSelChangeColor, int selChangeTextColor) {
        monthView.setIsSelChangeColor(isSelChangeColor, selChangeTextColor);
    }
}
