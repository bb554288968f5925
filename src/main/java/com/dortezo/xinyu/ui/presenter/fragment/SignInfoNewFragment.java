/*
 * A screen that shows one person's monthly attendance as a decorated calendar, plus the punch,
 * leave and video report details for a tapped day. The six arguments are read in created(), where
 * the header, avatar, both lists and the calendar listener are wired. On lazy load, getData
 * fetches the month and rebuilds the date lists that mark the calendar. A later day tap is
 * resolved against those lists and the stored month records. Changing the month in the dialog
 * updates the date field and fetches again.
 */
package com.dortezo.xinyu.ui.presenter.fragment;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.liangmutian.mypicker.DatePickerDialog;
import com.example.liangmutian.mypicker.DateUtil;
import com.google.gson.reflect.TypeToken;
import com.squareup.picasso.Picasso;
import com.dortezo.xinyu.R;
import com.dortezo.xinyu.config.Skip;
import com.dortezo.xinyu.core.bean.AttendanceMonthNewBean;
import com.dortezo.xinyu.core.bean.BaseBean;
import com.dortezo.xinyu.core.bean.LeaveRespModel;
import com.dortezo.xinyu.core.bean.UserSession;
import com.dortezo.xinyu.core.http.HttpMap;
import com.dortezo.xinyu.core.http.SubscriberInterface;
import com.dortezo.xinyu.ui.adapter.LeaveRespAdapter;
import com.dortezo.xinyu.ui.adapter.SignInfoNewAdapter;
import com.dortezo.xinyu.ui.view.fragment.SignInfoNewDelegate;
import com.dortezo.xinyu.ui.weight.sign_calender.DPCManager;
import com.dortezo.xinyu.ui.weight.sign_calender.DatePicker;
import com.dortezo.xinyu.util.CircleTransform;
import com.dortezo.xinyu.util.DisPlayUtils;
import com.dortezo.xinyu.view.HeadViewDialog;
import com.dalsato.mvp.util.DateUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the fetched month in attendanceMonthBeanList and keeps dateList in the same order, so a
 * position in one list finds the record in the other.
 */
public class SignInfoNewFragment extends BaseLazyFragment<SignInfoNewDelegate> implements View.OnClickListener {

    private SignInfoNewAdapter signInfoNewAdapter;
    private Dialog dateDialog;
    private String date; // 日期显示
    private int year;
    private int month;
    private int day;
    private String userId;
    private String headUrl;
    private String nickName;
    private String deptName;
    private String roleName;
    private String startTime; //入职日期
    private LeaveRespAdapter leaveRespAdapter;
    /**
     * Filled by getData with one entry per month record, in record order and in the unpadded form
     * made by getDate; it stays empty until the first response arrives.
     */
    private final List<String> dateList = new ArrayList<>();
    private final List<String> exceptionDateList = new ArrayList<>(); //异常日期
    private final List<String> normalDateList = new ArrayList<>(); //正常日期
    private final List<String> leaveDateList = new ArrayList<>(); //请假日期
    private final List<String> safeDateList = new ArrayList<>(); //安全日期
    private List<AttendanceMonthNewBean.MonthDetailsBean> attendanceMonthBeanList; //考情
    /**
     * Set by each calendar tap and read by getLeaveList, which does nothing while it is empty.
     */
    private String selectDayDate;
    /**
     * Shared by the video thumbnail task and the report click handler; playback needs both to be
     * set.
     */
    private String videoUrl;
    private Bitmap videoBitmap;

    /**
     * The bundle keys written here must match the keys created() reads back.
     */
    public static SignInfoNewFragment getInstance(String userId, String headUrl, String nickName, String deptName, String str_role_name, String startTime) {
        SignInfoNewFragment detailFragment = new SignInfoNewFragment();
        Bundle b = new Bundle();
        b.putString("userId", userId);
        b.putString("nickName", nickName);
        b.putString("headUrl", headUrl);
        b.putString("deptName", deptName);
        b.putString("roleName", str_role_name);
        b.putString("startTime", startTime);
        detailFragment.setArguments(b);
        return detailFragment;
    }


    @Override
    public void created(Bundle savedInstance) {
        super.created(savedInstance);

        // getArguments() is expected to be non-null, so this fragment should be built through
        // getInstance.
        userId = getArguments().getString("userId");
        nickName = getArguments().getString("nickName");
        headUrl = getArguments().getString("headUrl");
        deptName = getArguments().getString("deptName");
        roleName = getArguments().getString("roleName");
        startTime = getArguments().getString("startTime");
        // The initial month key for getData; showDateDialog later replaces it with a "yyyy-MM"
        // string.
        date = DateUtils.getCurrentDate3();

        //判断是自己或者下属
        headUrl = (TextUtils.isEmpty(userId)) ? UserSession.getCompanyAvatar() : headUrl;

        //获取入职日期
        if (!TextUtils.isEmpty(startTime)) {
            // Expects three dash-separated numeric parts, year first; for "2018-06-15" this gives
            // year 2018, month 6 and day 15.
            String[] startTimes = startTime.split("-");
            year = Integer.parseInt(startTimes[0]);
            month = Integer.parseInt(startTimes[1]);
            day = Integer.parseInt(startTimes[2]);
        }

        //设置头部信息
        if (!TextUtils.isEmpty(userId)) {
            // The department header and start date are shown only for another person's record,
            // that is, when a userId was passed.
            mView.setDeptData(nickName, deptName, roleName, year, month, day);
        }


        //获取头像
        if (!TextUtils.isEmpty(headUrl)) {
            Picasso.with(getActivity()).load(headUrl).transform(new CircleTransform()).placeholder(R.drawable.icon_head).into(mView.getUser());
        }

        //打卡信息
        signInfoNewAdapter = new SignInfoNewAdapter(R.layout.sign_today_layout);
        mView.getRecySignView().setLayoutManager(new LinearLayoutManager(getActivity()));
        mView.getRecySignView().setAdapter(signInfoNewAdapter);
        // Binding the adapter to the list lets the empty-sign layout set later by setEmptyView be
        // shown in it.
        signInfoNewAdapter.bindToRecyclerView(mView.getRecySignView());


        //请假
        leaveRespAdapter = new LeaveRespAdapter(R.layout.day_leave_layout);
        mView.getRecyLeaveView().setLayoutManager(new LinearLayoutManager(getActivity()));
        mView.getRecyLeaveView().setAdapter(leaveRespAdapter);

        // 设置日历
        mView.getPicker().setIsSelChangeColor(true, Color.WHITE);
        mView.getPicker().setOnDatePickedListener(new DatePicker.OnDatePickedListener() {
            @Override
            public void onDatePicked(String date) {
                // Stored so that getLeaveList can query leave for this day.
                selectDayDate = date;
                //设置选择视频
                mView.getVideo_layout().setVisibility(View.GONE);

                // A date is in dateList only after getData has run, so the month records exist
                // whenever the lookup below runs.
                if (dateList.contains(date)) {

                    // Each branch ends in break, so only the first pass decides the result. A
                    // leave day (leaveStatus 1) wins over a reported day (safeStatus 2), and any
                    // other day hides the leave panel.
                    for (int j = 0; j < dateList.size(); j++) {
                        if (dateList.contains(date)) {
                            int index = dateList.indexOf(date);
                            if (attendanceMonthBeanList.get(index).getLeaveStatus() == 1) {
                                getLeaveList(); //查询请假数据
                                break;
                            } else if (attendanceMonthBeanList.get(index).getSafeStatus() == 2) {
                                //设置视频
                                //设置数据
                                mView.getLayout_leave().setVisibility(View.GONE);
                                // Clearing the leave adapter stops a previous day's leave rows
                                // from lingering under the video.
                                leaveRespAdapter.setNewData(null);
                                mView.getVideo_layout().setVisibility(View.VISIBLE);
                                videoUrl = attendanceMonthBeanList.get(index).getSafeVideoUrl();
                                // getUploadTime is passed through DateUtils.getSystemTime to build
                                // the report-time label.
                                mView.getReport_date().setText("报备时间：" + DateUtils.getSystemTime(attendanceMonthBeanList.get(index).getUploadTime()));
                                if (!TextUtils.isEmpty(videoUrl)) {
                                    // The thumbnail is fetched only when a video URL exists;
                                    // without one the play click shows the error alert.
                                    anskBitmapTask();
                                }
                                break;
                            } else {
                                mView.getLayout_leave().setVisibility(View.GONE);
                                leaveRespAdapter.setNewData(null);
                                break;
                            }
                        }
                    }

                } else {
                    mView.getLayout_leave().setVisibility(View.GONE);
                    leaveRespAdapter.setNewData(null);
                }

                mView.getTime().setText(date);
                // The picked date is in the unpadded "y-M-d" form, so splitting on the dash gives
                // the numbers that getDayWeek needs.
                String[] times = date.split("\\-");
                mView.getWeek().setText(DateUtil.getDayWeek(Integer.parseInt(times[0]), Integer.parseInt(times[1]), Integer.parseInt(times[2])));
                // Record dates are padded, so each one goes through getDate before it is compared
                // with the picked date.
                if (attendanceMonthBeanList != null)
                    for (AttendanceMonthNewBean.MonthDetailsBean attendanceMonthBean : attendanceMonthBeanList) {
                        String tid = attendanceMonthBean.getDate();
                        String tDate = getDate(tid);
                        // When a record matches, its punch details or the empty layout are shown
                        // and the loop stops. A record that does not match clears the list, so a
                        // day with no record ends up empty.
                        if (tDate.equals(date)) {
                            if (attendanceMonthBean.getDetails() != null && attendanceMonthBean.getDetails().size() != 0) {
                                signInfoNewAdapter.setNewData(attendanceMonthBean.getDetails());
                            } else {
                                signInfoNewAdapter.setNewData(null);
                                signInfoNewAdapter.setEmptyView(R.layout.empty_sign_layout);
                            }
                            break;
                        } else {
                            signInfoNewAdapter.setNewData(null);
                            signInfoNewAdapter.setEmptyView(R.layout.empty_sign_layout);
                        }
                    }
            }
        });

        //请假列表跳转
        leaveRespAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                try {
                    List<LeaveRespModel> data = adapter.getData();
                    // A flowId of 0 means the leave row has no detail page, so the tap is ignored.
                    if (data.isEmpty() || data.get(position).getFlowId() == 0) return;
                    Skip.toMsgDetail(getActivity(), data.get(position).getFlowId());
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });

        //查看视频
        mView.getReport_video().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The thumbnail bitmap acts as a sign that the URL could be read; without it
                // playback is refused.
                if (videoBitmap != null && !TextUtils.isEmpty(videoUrl)) {
                    Skip.toVideoView(getActivity(), videoUrl);
                } else {
                    alert("视频出错，无法播放");
                }

            }
        });
    }

    /**
     * Grabs a frame from the video URL on a background thread and keeps it in videoBitmap for the
     * play check. It then shows the frame on the UI thread in onPostExecute.
     */
    private void anskBitmapTask() {
        new AsyncTask<Void, Void, Bitmap>() {

            @Override
            protected Bitmap doInBackground(Void... voids) {
                videoBitmap = DisPlayUtils.getNetVideoBitmap(videoUrl);
                return videoBitmap;
            }

            @Override
            protected void onPostExecute(Bitmap bitmap) {
                super.onPostExecute(bitmap);
                if (bitmap != null) {
                    mView.getReport_video().setImageBitmap(bitmap);
                }
            }
        }.execute();
    }

    @Override
    public void onLazyLoad() {
        // The first time the fragment becomes visible, the month in date is loaded.
        getData();
    }

    private void getData() {
        // Asks for the attendance month for date and userId; the TypeToken tells the helper to
        // unwrap the BaseBean envelope.
        retrofitHelper.subscribe(service.AttendanceMonthNew(HttpMap.setDate(date, userId)), new SubscriberInterface<AttendanceMonthNewBean>() {
            @Override
            public void onNext(AttendanceMonthNewBean attendanceMonthModel) {

                //设置出勤相关的数字
                mView.getSelect_num().setText("本月出勤" + attendanceMonthModel.getTotalSum() + "天，正常" + attendanceMonthModel.getNormalSum() + "天，异常" +
                        attendanceMonthModel.getAbnormalSum() + "天，已报备" + attendanceMonthModel.getSumSafeSize() + "天");

                //设置日历显示
                attendanceMonthBeanList = attendanceMonthModel.getMonthDetails();
                // All five lists are cleared first so that dates from the previous month do not
                // stay marked on the calendar.
                dateList.clear();
                exceptionDateList.clear();
                normalDateList.clear();
                leaveDateList.clear();
                safeDateList.clear();

                for (int i = 0; i < attendanceMonthBeanList.size(); i++) {
                    // Each record adds one entry, which keeps indexes matched with
                    // attendanceMonthBeanList for the tap lookup.
                    dateList.add(getDate(attendanceMonthBeanList.get(i).getDate()));
                    if (attendanceMonthBeanList.get(i).getLeaveStatus() == 1) {
                        leaveDateList.add(getDate(attendanceMonthBeanList.get(i).getDate()));
                    }

                    // status 0 marks a normal day and status 1 an abnormal day; one record can
                    // also join the leave and report lists.
                    if (attendanceMonthBeanList.get(i).getStatus() == 0) {
                        normalDateList.add(getDate(attendanceMonthBeanList.get(i).getDate()));
                    }
                    if (attendanceMonthBeanList.get(i).getStatus() == 1) {
                        exceptionDateList.add(getDate(attendanceMonthBeanList.get(i).getDate()));
                    }

                    // safeStatus 1 marks the calendar's bottom decoration, while the tap handler
                    // shows a video only for safeStatus 2.
                    if (attendanceMonthBeanList.get(i).getSafeStatus() == 1) {
                        safeDateList.add(getDate(attendanceMonthBeanList.get(i).getDate()));
                    }
                }

                mView.setData(attendanceMonthBeanList);

                //设置打卡日期
                DPCManager.getInstance().setAllataList(dateList);
                DPCManager.getInstance().setDecorL(exceptionDateList);
                DPCManager.getInstance().setDecorL3(normalDateList);
                DPCManager.getInstance().setDecorL4(leaveDateList);
                DPCManager.getInstance().setBottomDecor5(safeDateList);
            }
        }, new TypeToken<BaseBean<AttendanceMonthNewBean>>() {
        }
                .getType());
    }

    //查询请假列表
    private void getLeaveList() {

        // No day has been tapped yet, so there is nothing to query.
        if (TextUtils.isEmpty(selectDayDate)) return;


        retrofitHelper.subscribe(getActivity(), service.getLeaveApply(HttpMap.setLeaveDate(selectDayDate, userId)), new SubscriberInterface<List<LeaveRespModel>>() {
            @Override
            public void onNext(List<LeaveRespModel> leaveRespModelList) {
                // The leave panel is shown only when the day has at least one leave record.
                if (!leaveRespModelList.isEmpty()) {
                    mView.getLayout_leave().setVisibility(View.VISIBLE);
                    leaveRespAdapter.setNewData(leaveRespModelList);
                } else {
                    mView.getLayout_leave().setVisibility(View.GONE);
                    leaveRespAdapter.setNewData(null);
                }
            }
        }, new TypeToken<BaseBean<List<LeaveRespModel>>>() {
        }
                .getType());
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.month:
                // The month dialog opens with today selected, whatever month is currently shown.
                showDateDialog(DateUtil.getDateForString(DateUtils.getCurrentDate()));
                break;
            case R.id.user:
                // With no avatar URL there is nothing to enlarge, so the tap is ignored.
                if (TextUtils.isEmpty(headUrl)) return;
                HeadViewDialog vDialog = new HeadViewDialog(getActivity(), headUrl);
                vDialog.show();
                break;
        }
    }


    /**
     * 日期选择弹框
     *
     * @param selectDate 选中日期
     */
    private void showDateDialog(List<Integer> selectDate) {
        // selectDate holds year, month and day in that order, and each one is passed to the
        // builder minus one.
        DatePickerDialog.Builder builder = new DatePickerDialog.Builder(getActivity());
        builder.setOnDateSelectedListener(new DatePickerDialog.OnDateSelectedListener() {
            @Override
            public void onDateSelected(int[] dates) {
                // Pads the month to two digits, so year 2019 and month 3 give "2019-03" and month
                // 11 gives "2019-11".
                String da = dates[0] + "-" + (dates[1] > 9 ? dates[1] : ("0" + dates[1]));
                mView.getMonth().setText(da);
                // The day label resets to the first of the new month until the user taps a day.
                mView.getTime().setText(da + "-01");
                mView.getWeek().setText(DateUtil.getDayWeek(dates[0], dates[1], 1));
                // The month key that the following getData call sends.
                date = da;
                mView.getPicker().setDate(dates[0], dates[1]);
                // Clears the circle decoration left from the earlier month before the new data
                // arrives.
                mView.getPicker().getMonthView().cleanCirDpr();
                getData();

            }

            @Override
            public void onCancel() {

            }
        }).setSelectYear(selectDate.get(0) - 1)
                .setSelectMonth(selectDate.get(1) - 1)
                .setSelectDay(selectDate.get(2) - 1);
        // Caps the picker at today's year, month and day.
        builder.setMaxYear(DateUtil.getYear());
        builder.setMaxMonth(DateUtil.getDateForString(DateUtil.getToday()).get(1));
        builder.setMaxDay(DateUtil.getDateForString(DateUtil.getToday()).get(2));
        dateDialog = builder.create(1);
        dateDialog.show();

    }

    /*
     * 日期转日历格式
     */
    public String getDate(String date) {
        // Removes the leading zero from month and day so that server dates match the calendar's
        // form, for example "2019-03-05" becomes "2019-3-5".
        String daY = date.split("-")[0];
        String daM = date.split("-")[1];
        String daD = date.split("-")[2];
        // Only parts that start with "0" are changed, so "10" and "12" stay as they are.
        if (daM.startsWith("0")) {
            daM = daM.replace("0", "");
        }
        if (daD.startsWith("0")) {
            daD = daD.replace("0", "");
        }
        return daY + "-" + daM + "-" + daD;
    }


}
