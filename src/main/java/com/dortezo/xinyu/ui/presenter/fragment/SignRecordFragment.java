/*
 * Shows a month of attendance (sign-in) records on a calendar. When the fragment lazily loads, it
 * requests the month held in date. Each returned record's day is normalized by getDate into an
 * unpadded key, and the keys are sorted into leave, normal and exception lists that go to the
 * shared DPCManager singleton for calendar decoration. Picking a calendar day looks the key up in
 * dateList and uses that index into attendanceMonthBeanList to fill the punch times, statuses and
 * colors, fetching leave applications only for leave days. Choosing a month in the dialog replaces
 * date and repeats the monthly request.
 */
package com.dortezo.xinyu.ui.presenter.fragment;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;

import com.example.liangmutian.mypicker.DatePickerDialog;
import com.example.liangmutian.mypicker.DateUtil;
import com.google.gson.reflect.TypeToken;
import com.squareup.picasso.Picasso;
import com.dortezo.xinyu.R;
import com.dortezo.xinyu.core.bean.AttendanceMonthModel;
import com.dortezo.xinyu.core.bean.BaseBean;
import com.dortezo.xinyu.core.bean.LeaveRespModel;
import com.dortezo.xinyu.core.bean.LoginBean;
import com.dortezo.xinyu.core.bean.UserSession;
import com.dortezo.xinyu.core.http.HttpMap;
import com.dortezo.xinyu.core.http.SubscriberInterface;
import com.dortezo.xinyu.ui.adapter.LeaveRespAdapter;
import com.dortezo.xinyu.ui.adapter.SignDetailAdapter;
import com.dortezo.xinyu.ui.view.fragment.SignRecordDelegate;
import com.dortezo.xinyu.ui.weight.sign_calender.DPCManager;
import com.dortezo.xinyu.ui.weight.sign_calender.DatePicker;
import com.dortezo.xinyu.util.CircleTransform;
import com.dortezo.xinyu.view.HeadViewDialog;
import com.dalsato.mvp.util.DateUtils;
import com.dalsato.mvp.util.core.StringUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * 签到记录
 */

public class SignRecordFragment extends BaseLazyFragment<SignRecordDelegate> implements View.OnClickListener {

    /**
     * Month sent to the attendance request; starts from DateUtils.getCurrentDate3() and is
     * overwritten by the month dialog with a zero-padded month such as "Y-03".
     */
    private String date;
    private int year, month, day;
    /**
     * Holds the dialog built by showDateDialog.
     */
    private Dialog dateDialog;
    /**
     * Records from the latest monthly response; entry i matches dateList entry i. It stays null
     * until a response arrives, and it is read only for dates already found in dateList.
     */
    private List<AttendanceMonthModel.DataBean> attendanceMonthBeanList;
    /**
     * Unpadded "year-month-day" keys for every record, kept in the same order as
     * attendanceMonthBeanList so an index found here selects the matching record.
     */
    private final List<String> dateList = new ArrayList<>();
    /**
     * The three subsets below take leave status first: a leave day is never also normal or
     * exception, and records whose attendanceStatus is neither 0 nor 1 appear only in dateList.
     */
    private final List<String> exceptionDateList = new ArrayList<>();
    private final List<String> normalDateList = new ArrayList<>();
    private final List<String> leaveDateList = new ArrayList<>();
    /**
     * Last day picked on the calendar; getLeaveList uses it as the request date and returns early
     * while it is empty.
     */
    private String selectDayDate;
    /**
     * Company avatar URL, shown round in the header and opened full size from the user click.
     */
    private String headUrl;

    @Override
    public void created(Bundle savedInstance) {
        super.created(savedInstance);
        //日历签到
        initSignInfo();
        // Initial month for the first getData call.
        date = DateUtils.getCurrentDate3();

        headUrl = UserSession.getCompanyAvatar();

        // With no avatar URL nothing is loaded, and the user click also returns early.
        if (!TextUtils.isEmpty(headUrl)) {
            Picasso.with(getActivity())
                    .load(headUrl)
                    .transform(new CircleTransform())
                    .placeholder(R.drawable.icon_head)
                    .into(mView.getUser());
        }
        // Starts empty; getLeaveList fills it and non-leave days clear it.
        leaveRespAdapter = new LeaveRespAdapter(R.layout.day_leave_layout);
        mView.getRecyLeaveView().setLayoutManager(new LinearLayoutManager(getActivity()));
        mView.getRecyLeaveView().setAdapter(leaveRespAdapter);
        mView.getPicker()
                .setIsSelChangeColor(true, Color.WHITE);
        {
            mView.getPicker().setOnDatePickedListener(new DatePicker.OnDatePickedListener() {
                @Override
                public void onDatePicked(String date) {
                    selectDayDate = date;
                    mView.getTime().setText(date);
                    // The picked date must split into three numeric parts, otherwise parseInt or
                    // the array index throws.
                    String[] dates = date.split("-");

                    mView.getWeek().setText(
                            DateUtil.getDayWeek(
                                    Integer.parseInt(dates[0])
                                    , Integer.parseInt(dates[1])
                                    , Integer.parseInt(dates[2])
                            )
                    );

                    // The lookup only matches if the picker reports dates in the same unpadded
                    // form that getDate produces.
                    if (dateList.contains(date)) {
                        mView.getNoData().setVisibility(View.GONE);
                        // indexOf returns the first match, so a repeated day would always show the
                        // first record.
                        int position = dateList.indexOf(date);

                        // Only leave days trigger the leave request; other days hide the panel and
                        // clear the adapter so the previous day's leave list does not stay
                        // visible.
                        if (attendanceMonthBeanList.get(position).getLeaveStatus() == 1) {
                            getLeaveList();
                        } else {
                            mView.getLayout_leave().setVisibility(View.GONE);
                            leaveRespAdapter.setNewData(null);
                        }

                        // A time of 0 means no punch and shows "--"; otherwise it is formatted as
                        // hours and minutes.
                        mView.getTop().setText("签到打卡时间" + (attendanceMonthBeanList.get(position).getOnworkTime() == 0
                                ? "--"
                                : DateUtils.formatDate(attendanceMonthBeanList.get(position).getOnworkTime(), "HH:mm")));

                        mView.getBottom().setText("签退打卡时间"
                                + (attendanceMonthBeanList.get(position).getOffworkTime() != 0
                                ? DateUtils.formatDate(attendanceMonthBeanList.get(position).getOffworkTime(), "HH:mm")
                                : "--"));
                        //上班状态

                        mView.getTopStatus().setText(attendanceMonthBeanList.get(position).getOnworkStatus());
                        //下班状态
                        mView.getBottomStatus().setText(attendanceMonthBeanList.get(position).getOffworkStatus());

                        // A blank color hides the status label. Otherwise the drawable is mutated
                        // before tinting so the change does not spread to other views that share
                        // the background, and Color.parseColor throws on a string it cannot parse.
                        if (!StringUtils.isBlank(attendanceMonthBeanList.get(position).getOnworkcolour())) {
                            ((GradientDrawable) mView.getTopStatus().getBackground().mutate())
                                    .setColor(Color.parseColor(attendanceMonthBeanList.get(position).getOnworkcolour()));
                            mView.getTopStatus().setVisibility(View.VISIBLE);

                        } else {
                            mView.getTopStatus().setVisibility(View.GONE);
                        }

                        if (!StringUtils.isBlank(attendanceMonthBeanList.get(position).getOffworkcolour())) {
                            ((GradientDrawable) mView.getBottomStatus().getBackground().mutate())
                                    .setColor(Color.parseColor(attendanceMonthBeanList.get(position).getOffworkcolour()));
                            mView.getBottomStatus().setVisibility(View.VISIBLE);

                        } else {
                            mView.getBottomStatus().setVisibility(View.GONE);
                        }
                    } else {
                        // Days without a record show the no-data view and drop any leave list.
                        mView.getNoData().setVisibility(View.VISIBLE);
                        mView.getLayout_leave().setVisibility(View.GONE);
                        leaveRespAdapter.setNewData(null);
                    }
                }
            });
        }
    }

    private LeaveRespAdapter leaveRespAdapter;

    /**
     * Fills the sign list with four empty LoginBean placeholders, so four rows are always drawn
     * whatever the server returns.
     */
    private void initSignInfo() {
        List<LoginBean> datas = new ArrayList<>();
        for (int i = 0; i < 4; i++) {
            datas.add(new LoginBean());
        }
        mView.getRecy_sign().setLayoutManager(new LinearLayoutManager(getActivity()));
        SignDetailAdapter signDetailAdapter = new SignDetailAdapter(R.layout.sign_item_layout, datas);
        mView.getRecy_sign().setAdapter(signDetailAdapter);
    }

    @Override
    public void onLazyLoad() {
        // The monthly request waits for the lazy load rather than running in created.
        getData();

    }

    //签到记录
    private void getData() {
        // The TypeToken keeps the generic BaseBean<AttendanceMonthModel> type at runtime so the
        // response can be parsed into that wrapper.
        Type type = new TypeToken<BaseBean<AttendanceMonthModel>>() {
        }.getType();
        retrofitHelper.subscribe(
                service.AttendanceMonth(HttpMap.setDate(date, "")), new SubscriberInterface<AttendanceMonthModel>() {
                    @Override
                    public void onNext(AttendanceMonthModel attendanceMonthModel) {
                        // The "abnormal" count in the summary is taken from getLate.
                        mView.getSelect_num().setText("本月出勤" + attendanceMonthModel.getSum() + "天，正常" + attendanceMonthModel.getNormal() + "天，异常" + attendanceMonthModel.getLate() + "天");
                        attendanceMonthBeanList = attendanceMonthModel.getData();
                        // All four lists are cleared before refilling so switching months does not
                        // merge days from the previous month.
                        dateList.clear();
                        exceptionDateList.clear();
                        normalDateList.clear();
                        leaveDateList.clear();
                        for (int i = 0; i < attendanceMonthBeanList.size(); i++) {
                            dateList.add(getDate(attendanceMonthBeanList.get(i).getCompanyDay()));
                            if (attendanceMonthBeanList.get(i).getLeaveStatus() == 1) {
                                leaveDateList.add(getDate(attendanceMonthBeanList.get(i).getCompanyDay()));

                            } else if (attendanceMonthBeanList.get(i).getAttendanceStatus() == 0) {
                                normalDateList.add(getDate(attendanceMonthBeanList.get(i).getCompanyDay()));
                            } else if (attendanceMonthBeanList.get(i).getAttendanceStatus() == 1) {
                                exceptionDateList.add(getDate(attendanceMonthBeanList.get(i).getCompanyDay()));
                            }
                        }

                        // The view receives the raw records, then DPCManager receives all keys
                        // plus each decoration subset for the calendar to draw.
                        mView.setData(attendanceMonthBeanList);
                        DPCManager.getInstance().setAllataList(dateList);
                        DPCManager.getInstance().setDecorL(exceptionDateList);
                        DPCManager.getInstance().setDecorL3(normalDateList);
                        DPCManager.getInstance().setDecorL4(leaveDateList);
                    }
                }, type);
    }

    private void getLeaveList() {
        if (TextUtils.isEmpty(selectDayDate)) {
            return;
        }

        // Unlike getData, this request passes the activity to subscribe.
        retrofitHelper.subscribe(getActivity(),
                service.getLeaveApply(HttpMap.setLeaveDate(selectDayDate, "")),
                new SubscriberInterface<List<LeaveRespModel>>() {
                    @Override
                    public void onNext(List<LeaveRespModel> data) {
                        // An empty result hides the leave panel and clears the adapter instead of
                        // showing an empty list.
                        if (!data.isEmpty()) {
                            mView.getLayout_leave().setVisibility(View.VISIBLE);
                            leaveRespAdapter.setNewData(data);
                        } else {
                            mView.getLayout_leave().setVisibility(View.GONE);
                            leaveRespAdapter.setNewData(null);

                        }

                    }
                }, new TypeToken<BaseBean<List<LeaveRespModel>>>() {
                }.getType());
    }

    /**
     * Strips a leading zero from month and day: "03" becomes "3" and "07" becomes "7", while "12"
     * is left unchanged because only parts starting with "0" are changed. The input needs at least
     * three dash-separated parts, or the array index throws.
     */
    public String getDate(String date) {
        String year = date.split("-")[0];
        String month = date.split("-")[1];
        String day = date.split("-")[2];
        month = month.startsWith("0") ? month.replace("0", "") : month;
        day = day.startsWith("0") ? day.replace("0", "") : day;
        return year + "-" + month + "-" + day;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.month:
                // Opens the month dialog preselected at the current date.
                showDateDialog(DateUtil.getDateForString(DateUtils.getCurrentDate()));

                break;
            case R.id.user:
                // With no avatar URL the click does nothing.
                if (TextUtils.isEmpty(headUrl)) return;
                new HeadViewDialog(getActivity(), headUrl).show();
                break;

            default:

                break;
        }
    }

    /**
     * currentDate holds year, month and day in that order; the builder's select values are each
     * given as that entry minus one.
     */
    private void showDateDialog(List<Integer> currentDate) {
        DatePickerDialog.Builder builder = new DatePickerDialog.Builder(getActivity());
        builder.setOnDateSelectedListener(new DatePickerDialog.OnDateSelectedListener() {
            @Override
            public void onDateSelected(int[] date) {

                // Pads single-digit months, so month 3 gives "03" and month 11 stays "11",
                // matching the form stored in date.
                String time = date[0] + "-" + (date[1] > 9 ? date[1] : "0" + date[1]);
                mView.getMonth().setText(time);
                // The header shows the first day of the chosen month until a day is picked.
                mView.getTime().setText(time + "-01");
                mView.getWeek().setText(DateUtil.getDayWeek(date[0], date[1], 1));

                // The qualified name is needed because the listener parameter date shadows the
                // field.
                SignRecordFragment.this.date = time;

                // Moves the calendar to the chosen month and clears its circle marks; the no-data
                // view stays up until a day with a record is picked, then data for the new month
                // is requested.
                mView.getPicker().setDate(date[0], date[1]);
                mView.getPicker().getMonthView().cleanCirDpr();
                mView.getNoData().setVisibility(View.VISIBLE);
                getData();
            }

            @Override
            public void onCancel() {
            }

        }).setSelectYear(currentDate.get(0) - 1).setSelectMonth(currentDate.get(1) - 1).setSelectDay(currentDate.get(2) - 1);

        // Caps the selectable year, month and day at today, so future months cannot be chosen.
        builder.setMaxYear(DateUtil.getYear());
        builder.setMaxMonth(DateUtil.getDateForString(DateUtil.getToday()).get(1));
        builder.setMaxDay(DateUtil.getDateForString(DateUtil.getToday()).get(2));

        dateDialog = builder.create(1);
        dateDialog.show();

    }
}
