/*
 * Binds the newer check-in screen from fragment_sign_new. created sets up a month label, calendar
 * picker and user header for today, as the SignInfoDelegate screen does, but here findView also
 * finds a recy_sign list for check-in entries and looks up no status or no-data widgets. setData
 * copies each month-detail record's date into dateList, and setDeptData swaps in another member's
 * header and, given a full date, that date. Getters expose the widgets to the presenter; findView
 * must run before created and bindEvent, which use its fields.
 */
package com.dortezo.xinyu.ui.view.fragment;

import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.liangmutian.mypicker.DateUtil;
import com.dortezo.xinyu.R;
import com.dortezo.xinyu.core.bean.AttendanceMonthNewBean;
import com.dortezo.xinyu.core.bean.UserSession;
import com.dortezo.xinyu.ui.view.BaseAppDelegate;
import com.dortezo.xinyu.ui.weight.sign_calender.InvestDatePicker;
import com.dalsato.mvp.helper.EventHelper;
import com.dalsato.mvp.util.DateUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 签到
 */

public class SignInfoNewDelegate extends BaseAppDelegate {

    private TextView month;
    private InvestDatePicker picker;
    private TextView time;
    private TextView select_num;
    private TextView week;
    /**
     * findView never assigns these two, so getTop and getBottom return null until setTop or
     * setBottom store a view.
     */
    private TextView top, bottom;

    private ImageView user;

    /**
     * Current year and 1-based month, set in created.
     */
    private int mYear, mMonth;

    //请假部分
    private LinearLayout layout_leave;
    private RecyclerView recyLeaveView;
    private RelativeLayout video_layout;
    private TextView report_date;
    private ImageView report_video;

    //签到部分
    private RecyclerView recySignView;


    @Override
    public void findView() {
        month = (TextView) findViewById(R.id.month);
        picker = (InvestDatePicker) findViewById(R.id.main_dp);
        time = (TextView) findViewById(R.id.time);
        week = (TextView) findViewById(R.id.week);
        user = (ImageView) findViewById(R.id.user);
        select_num = (TextView) findViewById(R.id.select_num);

        // recy_sign is the check-in list that getRecySignView hands out.
        recySignView = (RecyclerView) findViewById(R.id.recy_sign);
        layout_leave = (LinearLayout) findViewById(R.id.layout_leave);
        recyLeaveView = (RecyclerView) findViewById(R.id.recy_leave);
        video_layout = (RelativeLayout) findViewById(R.id.video_layout);
        report_date = (TextView) findViewById(R.id.report_date);
        report_video = (ImageView) findViewById(R.id.report_video);

    }

    @Override
    public void bindEvent() {
        super.bindEvent();
        // Uses month and user as filled in by findView.
        EventHelper.click(mPresenter, month, user);
    }

    private String today;


    @Override
    public int getLayoutId() {
        return R.layout.fragment_sign_new;
    }

    @Override
    public void created() {
        super.created();

        String date1 = DateUtils.getCurrentDate3();
        month.setText(date1);

        picker.setFestivalDisplay(false);
        picker.setHolidayDisplay(false);
        picker.setDeferredDisplay(false);
        Calendar calendar = Calendar.getInstance();
        mYear = calendar.get(Calendar.YEAR);
        // Calendar months run 0 to 11; adding 1 gives the 1..12 value that firstSetDate and
        // getDayWeek expect, the same form setDeptData receives.
        mMonth = calendar.get(Calendar.MONTH) + 1;
        today = String.valueOf(calendar.get(Calendar.DAY_OF_MONTH));

        picker.firstSetDate(mYear, mMonth);

        setText(R.id.userName, UserSession.getNickName());
        setText(R.id.department, UserSession.getOrganizationName() + ":" + UserSession.getRoleName());
        week.setText(DateUtil.getDayWeek(mYear, mMonth, calendar.get(Calendar.DAY_OF_MONTH)));
        // No zero padding is applied, so month 3 and day 5 end in -3-5.
        time.setText(mYear + "-" + mMonth + "-" + today);

    }

    public TextView getMonth() {
        return month;
    }

    //请假签到
    private final List<String> dateList = new ArrayList<>();

    /**
     * Clears dateList and refills it with getDate from each detail, in order. An empty list leaves
     * it empty, and a null list throws at leave.size().
     */
    public void setData(List<AttendanceMonthNewBean.MonthDetailsBean> leave) {
        dateList.clear();
        for (int i = 0; i < leave.size(); i++) {
            dateList.add(i, leave.get(i).getDate());
        }
    }

    /**
     * The header always updates. The date labels and picker change only when year, month and day
     * are all non-zero, so 0 in any part keeps the current date view.
     */
    public void setDeptData(String memberName, String deptName, String roleName, int year, int month, int day) {
        setText(R.id.userName, memberName);
        setText(R.id.department, deptName + ":" + roleName);
        if (year != 0 && month != 0 && day != 0) {
            week.setText(DateUtil.getDayWeek(year, month, day));
            time.setText(year + "-" + month + "-" + day);
            this.month.setText(year + "-" + month);
            picker.firstSetDate(year, month);
        }
    }


    public ImageView getReport_video() {
        return report_video;
    }

    public TextView getReport_date() {
        return report_date;
    }

    public RelativeLayout getVideo_layout() {
        return video_layout;
    }

    public LinearLayout getLayout_leave() {
        return layout_leave;
    }

    public RecyclerView getRecyLeaveView() {
        return recyLeaveView;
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

    /**
     * This setter is the only place top is assigned, because findView does not look it up.
     */
    public void setTop(TextView top) {
        this.top = top;
    }

    public TextView getBottom() {
        return bottom;
    }

    public void setBottom(TextView bottom) {
        this.bottom = bottom;
    }


    public ImageView getUser() {
        return user;
    }


    public RecyclerView getRecySignView() {
        return recySignView;
    }
}
