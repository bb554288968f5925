/*
 * Binds the check-in record screen from sign_record_fragment: findView collects the month label,
 * calendar picker, date and weekday labels, top and bottom times with their statuses, a no-data
 * panel, the recy_sign record list and the leave section. created points the picker and header at
 * today and the session user, and bindEvent passes the month label and user image with the
 * presenter to EventHelper.click. setDeptData switches the header to another member and, when the
 * date is complete, to that date. Getters let the presenter fill every widget.
 */
package com.dortezo.xinyu.ui.view.fragment;

import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.liangmutian.mypicker.DateUtil;
import com.dortezo.xinyu.R;
import com.dortezo.xinyu.core.bean.AttendanceMonthModel;
import com.dortezo.xinyu.core.bean.UserSession;
import com.dortezo.xinyu.ui.view.BaseAppDelegate;
import com.dortezo.xinyu.ui.weight.sign_calender.InvestDatePicker;
import com.dalsato.mvp.helper.EventHelper;
import com.dalsato.mvp.util.DateUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 签到记录
 */

public class SignRecordDelegate extends BaseAppDelegate {

    private TextView month;
    private InvestDatePicker picker;
    private TextView time;
    private RecyclerView recy_sign;
    private TextView select_num;
    private TextView week;
    private TextView top, bottom;
    private RelativeLayout noData;
    private TextView topStatus;
    private TextView bottomStatus;
    private ImageView user;

    private int mYear, mMonth;

    private LinearLayout layout_leave;
    private RecyclerView recyLeaveView;


    @Override
    public void findView() {
        month = (TextView) findViewById(R.id.month);
        picker = (InvestDatePicker) findViewById(R.id.main_dp);
        time = (TextView) findViewById(R.id.time);
        week = (TextView) findViewById(R.id.week);
        top = (TextView) findViewById(R.id.top);
        bottom = (TextView) findViewById(R.id.bottom);
        noData = (RelativeLayout) findViewById(R.id.noData);
        topStatus = (TextView) findViewById(R.id.topStatus);
        bottomStatus = (TextView) findViewById(R.id.bottomStatus);
        user = (ImageView) findViewById(R.id.user);
        select_num = (TextView) findViewById(R.id.select_num);
        // recy_sign holds the record rows and is handed out by getRecy_sign.
        recy_sign = (RecyclerView) findViewById(R.id.recy_sign);
        layout_leave = (LinearLayout) findViewById(R.id.layout_leave);
        recyLeaveView = (RecyclerView) findViewById(R.id.recy_leave);
    }


    @Override
    public void bindEvent() {
        super.bindEvent();
        // month and user must already be set by findView.
        EventHelper.click(mPresenter, month, user);
    }

    /**
     * Set in created to the current year minus two and plus four.
     */
    private int minYear;
    private int maxYear;
    private String today;
    private String todayMonth;

    @Override
    public int getLayoutId() {
        return R.layout.sign_record_fragment;
    }

    @Override
    public void created() {
        super.created();
        // The month label text comes from DateUtils; the Calendar read below supplies the
        // remaining date values.
        String date1 = DateUtils.getCurrentDate3();

        month.setText(date1);

        // The picker markers are switched off before firstSetDate draws the month.
        picker.setFestivalDisplay(false);
        picker.setHolidayDisplay(false);
        picker.setDeferredDisplay(false);
        Calendar calendar = Calendar.getInstance();
        mYear = calendar.get(Calendar.YEAR);
        minYear = mYear - 2;
        maxYear = mYear + 4;
        // Calendar.MONTH is 0-based, so the +1 turns December's 11 into 12 for the picker, the
        // weekday lookup and the labels.
        mMonth = calendar.get(Calendar.MONTH) + 1;
        todayMonth = String.valueOf(mMonth);
        // The day is stored unpadded, as in the time label built below.
        today = String.valueOf(calendar.get(Calendar.DAY_OF_MONTH));

        picker.firstSetDate(mYear, mMonth);

        setText(R.id.userName, UserSession.getNickName());
        setText(R.id.department, UserSession.getOrganizationName() + ":" + UserSession.getRoleName());
        week.setText(DateUtil.getDayWeek(mYear, mMonth, calendar.get(Calendar.DAY_OF_MONTH)));
        time.setText(mYear + "-" + mMonth + "-" + today);

    }

    public TextView getMonth() {
        return month;
    }

    //请假签到
    private final List<String> dateList = new ArrayList<>();

    /**
     * Refills dateList with each record's getCompanyDay in list order, after clearing it. An empty
     * list leaves it empty, and a null list throws at leave.size().
     */
    public void setData(List<AttendanceMonthModel.DataBean> leave) {
        dateList.clear();
        for (int i = 0; i < leave.size(); i++) {
            dateList.add(i, leave.get(i).getCompanyDay());
        }
    }

    /**
     * The header always changes. The date labels and picker follow only when year, month and day
     * are all non-zero; month is 1-based.
     */
    public void setDeptData(String memberName, String deptName, String roleName, int year, int month, int day) {
        setText(R.id.userName, memberName);
        setText(R.id.department, deptName + ":" + roleName);
        if (year != 0 && month != 0 && day != 0) {
            week.setText(DateUtil.getDayWeek(year, month, day));
            time.setText(year + "-" + month + "-" + day);
            // this.month is the label field, because the month parameter shadows it.
            this.month.setText(year + "-" + month);
            picker.firstSetDate(year, month);
        }
    }

    public RecyclerView getRecyLeaveView() {
        return recyLeaveView;
    }

    public LinearLayout getLayout_leave() {
        return layout_leave;
    }

    public TextView getSelect_num() {
        return select_num;
    }

    public InvestDatePicker getPicker() {
        return picker;
    }

    public TextView getTime() {
        return time;
    }

    public TextView getWeek() {
        return week;
    }

    public TextView getTop() {
        return top;
    }

    public void setTop(TextView top) {
        this.top = top;
    }

    public TextView getBottom() {
        return bottom;
    }

    public void setBottom(TextView bottom) {
        this.bottom = bottom;
    }

    public RelativeLayout getNoData() {
        return noData;
    }

    public TextView getTopStatus() {
        return topStatus;
    }

    public TextView getBottomStatus() {
        return bottomStatus;
    }

    public ImageView getUser() {
        return user;
    }

    public RecyclerView getRecy_sign() {
        return recy_sign;
    }
}
