/*
 * Shows one person's monthly sign-in calendar and the details of any day picked on it. created()
 * reads the arguments and wires the views and listeners. onLazyLoad() calls getData(), which
 * fetches the month's attendance records, keeps them in attendanceMonthBeanList and rebuilds the
 * date lists that mark the calendar. Picking a day looks up that day's record by its position in
 * dateList. Depending on the record, it then loads leave records through getLeaveList() or a
 * report-video thumbnail through anskBitmapTask(). Picking a new month in the dialog changes date
 * and runs getData() again.
 */
package com.dortezo.xinyu.ui.presenter.fragment;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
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
import com.dortezo.xinyu.core.bean.AttendanceMonthModel;
import com.dortezo.xinyu.core.bean.BaseBean;
import com.dortezo.xinyu.core.bean.LeaveRespModel;
import com.dortezo.xinyu.core.bean.UserSession;
import com.dortezo.xinyu.core.http.HttpMap;
import com.dortezo.xinyu.core.http.SubscriberInterface;
import com.dortezo.xinyu.ui.adapter.LeaveRespAdapter;
import com.dortezo.xinyu.ui.view.fragment.SignInfoDelegate;
import com.dortezo.xinyu.ui.weight.sign_calender.DPCManager;
import com.dortezo.xinyu.ui.weight.sign_calender.DatePicker;
import com.dortezo.xinyu.util.CircleTransform;
import com.dortezo.xinyu.util.DisPlayUtils;
import com.dortezo.xinyu.view.HeadViewDialog;
import com.dalsato.mvp.util.DateUtils;
import com.dalsato.mvp.util.core.StringUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * Presenter fragment driving SignInfoDelegate; it is registered as the click handler for the month
 * label and the user avatar, handled in onClick.
 */
public class SignInfoFragment extends BaseLazyFragment<SignInfoDelegate> implements View.OnClickListener {

    /**
     * Month picker dialog, rebuilt on every showDateDialog call.
     */
    private Dialog dateDialog;
    /**
     * Month sent to the attendance request; starts as the current date and is replaced by a
     * "yyyy-MM" string after a month is picked.
     */
    private String date;
    /**
     * Year, month and day parsed from startTime; they stay 0 when startTime is empty.
     */
    private int year;
    private int month;
    private int day;

    private LeaveRespAdapter leaveRespAdapter;

    /**
     * Each calendar day that has a record, in the same order as attendanceMonthBeanList, so an
     * index in this list is also an index into that list.
     */
    private final List<String> dateList = new ArrayList<>();
    /**
     * Per-category subsets of dateList that are handed to DPCManager to decorate the calendar; all
     * five lists are cleared and refilled on each getData response.
     */
    private final List<String> exceptionDateList = new ArrayList<>();
    private final List<String> normalDateList = new ArrayList<>();
    private final List<String> leaveDateList = new ArrayList<>();
    private final List<String> safeDateList = new ArrayList<>();
    private String headUrl,userId,startTime;
    /**
     * The month's records from the last getData response; null until the first response arrives.
     */
    private List<AttendanceMonthModel.DataBean>attendanceMonthBeanList;
    /**
     * Last day picked on the calendar; getLeaveList sends it as the leave query date.
     */
    private String selectDayDate;
    /**
     * Thumbnail taken from videoUrl on a background thread; the report video only plays once this
     * is non-null.
     */
    private Bitmap videoBitmap;
    private String videoUrl,nickName,roleName,deptName;

    public SignInfoFragment(){
    }

    /**
     * Packs the person's details into the fragment arguments; created() reads them back under the
     * same keys.
     */
    public static SignInfoFragment getInstance(String userId, String headUrl,
                                               String nickName,String deptName,String roleName,String startTime){
        SignInfoFragment signInfoFragment = new SignInfoFragment();
        Bundle bundle = new Bundle();
        bundle.putString("userId",userId);
        bundle.putString("nickName",nickName);
        bundle.putString("headUrl",headUrl);
        bundle.putString("deptName",deptName);
        bundle.putString("roleName",roleName);
        bundle.putString("startTime",startTime);
        signInfoFragment.setArguments(bundle);
        return signInfoFragment;
    }

    @Override
    public void created(Bundle savedInstance) {
        super.created(savedInstance);
        userId = getArguments().getString("userId");
        nickName = getArguments().getString("nickName");
        headUrl  = getArguments().getString("headUrl");
        deptName = getArguments().getString("deptName");
        roleName = getArguments().getString("roleName");
        startTime = getArguments().getString("startTime");
        // The default request month is today's date from DateUtils.
        date = DateUtils.getCurrentDate3();
        //看是否是当前用户
        headUrl = TextUtils.isEmpty(userId) ? UserSession.getCompanyAvatar() : headUrl;
        // startTime must be dash-separated year, month and day; a part that isn't numeric makes
        // Integer.parseInt throw here.
        if(!TextUtils.isEmpty(startTime)){
            String strings[] = startTime.split("-");
            year = Integer.parseInt(strings[0]);
            month = Integer.parseInt(strings[1]);
            day = Integer.parseInt(strings[2]);
        }
        // Department details are shown only for a given user; with no userId the avatar above
        // falls back to the company avatar instead.
        if(!TextUtils.isEmpty(userId)){
            mView.setDeptData(nickName,deptName,roleName,year,month,day);
        }
        if(!TextUtils.isEmpty(headUrl)){
            Picasso.with(getActivity())
                    .load(headUrl)
                    .transform(new CircleTransform())
                    .placeholder(R.drawable.icon_head).into(mView.getUser());
        }
        // Leave records for the picked day are shown in a vertical list; getLeaveList fills it and
        // every other branch empties it with setNewData(null).
        leaveRespAdapter = new LeaveRespAdapter(R.layout.day_leave_layout);
        mView.getRecyLeaveView().setLayoutManager(new LinearLayoutManager(getActivity()));
        mView.getRecyLeaveView().setAdapter(leaveRespAdapter);
        mView.getPicker().setIsSelChangeColor(true, Color.WHITE);
        // Fills the day detail from the record at the picked day's index in dateList; a day
        // without a record shows the empty view instead.
        mView.getPicker().setOnDatePickedListener(new DatePicker.OnDatePickedListener() {
            @Override
            public void onDatePicked(String day) {
                selectDayDate = day;
                mView.getTime().setText(day);
                // The picked day string is split on dashes to get the weekday label, so it must be
                // numeric year-month-day.
                String[] date = day.split("-");
                mView.getWeek().setText(DateUtil.getDayWeek(Integer.parseInt(date[0]), Integer.parseInt(date[1]), Integer.parseInt(date[2])));
                if(dateList.contains(day)){
                    mView.getSignLayout().setVisibility(View.VISIBLE);
                    mView.getNoData().setVisibility(View.GONE);
                    // indexOf gives the first matching position; it is valid in
                    // attendanceMonthBeanList only because getData adds exactly one dateList entry
                    // per record, in record order.
                    int dateIndex = dateList.indexOf(day);
                    mView.getVideo_layout().setVisibility(View.GONE);
                        // A leave day fetches its leave records. Otherwise the leave list is hidden
                        // and cleared, and safeStatus 2 also shows the report video.
                        if(attendanceMonthBeanList.get(dateIndex).getLeaveStatus() == 1){
                            getLeaveList();
                        }else {
                            if(attendanceMonthBeanList.get(dateIndex).getSafeStatus()== 2){
                                mView.getLayout_leave().setVisibility(View.GONE);
                                leaveRespAdapter.setNewData(null);
                                mView.getVideo_layout().setVisibility(View.VISIBLE);
                                videoUrl = attendanceMonthBeanList.get(dateIndex).getSafeVideoUrl();
                                mView.getReport_date().setText("报备时间："+DateUtils.getSystemTime(attendanceMonthBeanList.get(dateIndex).getUploadTime()));
                                if(!TextUtils.isEmpty(videoUrl)){
                                    anskBitmapTask();
                                }
                            }else {
                                mView.getLayout_leave().setVisibility(View.GONE);
                                leaveRespAdapter.setNewData(null);
                            }
                        }
                    // An on-work or off-work time of 0 means there was no punch and shows "--";
                    // otherwise the timestamp is formatted as hours and minutes.
                    mView.getTop().setText("签到打卡时间"+(attendanceMonthBeanList.get(dateIndex).getOnworkTime() == 0? "--":DateUtils.formatDate(attendanceMonthBeanList.get(dateIndex).getOnworkTime(),"HH:mm")));
                    mView.getBottom().setText("签到打卡时间"+(attendanceMonthBeanList.get(dateIndex).getOffworkTime() == 0? "--":DateUtils.formatDate(attendanceMonthBeanList.get(dateIndex).getOffworkTime(),"HH:mm")));
                    if(!TextUtils.isEmpty(attendanceMonthBeanList.get(dateIndex).getOnworkImg())) {
                        mView.getLl_onwork().setVisibility(View.VISIBLE);
                        Picasso.with(getActivity())
                                .load(attendanceMonthBeanList.get(dateIndex).getOnworkImg())
                                .fit()
                                .centerCrop()
                                .into(mView.getIv_onwork());
                        // A contrast result of 1 gets the normal frame behind the punch photo; any
                        // other value gets the error frame.
                        mView.getLl_onwork().setBackground(((attendanceMonthBeanList.get(dateIndex).getOnworkContrastResult() == 1)? getResources().getDrawable(R.mipmap.noral_frames):(getResources().getDrawable(R.mipmap.error_frames))));
                    }else {
                        mView.getLl_onwork().setVisibility(View.GONE);
                    }
                    if(!TextUtils.isEmpty(attendanceMonthBeanList.get(dateIndex).getOffworkImg())) {
                        mView.getLl_offwork().setVisibility(View.VISIBLE);
                        Picasso.with(getActivity())
                                .load(attendanceMonthBeanList.get(dateIndex).getOffworkImg())
                                .fit()
                                .centerCrop()
                                .into(mView.getIv_offwork());
                        mView.getLl_offwork().setBackground(((attendanceMonthBeanList.get(dateIndex).getOffworkContrastResult() == 1)? getResources().getDrawable(R.mipmap.noral_frames):(getResources().getDrawable(R.mipmap.error_frames))));
                    }else {
                        mView.getLl_offwork().setVisibility(View.GONE);
                    }
                    // The photo listeners are replaced on every pick and capture this pick's
                    // dateIndex, so a tap enlarges the photo of the day last picked.
                    mView.getLl_onwork().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            new HeadViewDialog(getContext(),attendanceMonthBeanList.get(dateIndex).getOnworkImg()).show();
                        }
                    });
                    mView.getLl_offwork().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            new HeadViewDialog(getContext(),attendanceMonthBeanList.get(dateIndex).getOffworkImg()).show();
                        }
                    });
                    // The status texts come straight from the record; the badge is shown only when
                    // the record also carries a colour.
                    mView.getTopStatus().setText(attendanceMonthBeanList.get(dateIndex).getOnworkStatus());
                    mView.getBottomStatus().setText(attendanceMonthBeanList.get(dateIndex).getOffworkStatus());
                    if (!StringUtils.isBlank(attendanceMonthBeanList.get(dateIndex).getOnworkcolour())){
                        // The background is cast to GradientDrawable and mutated before it is
                        // tinted, so the colour change stays on this view's copy of the drawable;
                        // Color.parseColor throws on a string it can't parse.
                        GradientDrawable gradientDrawable = (GradientDrawable) mView.getTopStatus().getBackground().mutate();
                        gradientDrawable.setColor(Color.parseColor(attendanceMonthBeanList.get(dateIndex).getOnworkcolour()));
                        mView.getTopStatus().setVisibility(View.VISIBLE);
                    }else{
                        mView.getTopStatus().setVisibility(View.GONE);
                    }
                    if (!StringUtils.isBlank(attendanceMonthBeanList.get(dateIndex).getOffworkcolour())){
                        GradientDrawable gradientDrawable = (GradientDrawable) mView.getBottomStatus().getBackground().mutate();
                        gradientDrawable.setColor(Color.parseColor(attendanceMonthBeanList.get(dateIndex).getOffworkcolour()));
                        mView.getBottomStatus().setVisibility(View.VISIBLE);
                    }else{
                        mView.getBottomStatus().setVisibility(View.GONE);
                    }

                }else {
                    // A day with no record hides the detail and leave sections and clears any
                    // leave rows left from an earlier pick.
                    mView.getSignLayout().setVisibility(View.GONE);
                    mView.getNoData().setVisibility(View.VISIBLE);
                    mView.getLayout_leave().setVisibility(View.GONE);
                    leaveRespAdapter.setNewData(null);
                }
            }
        });
        // A flowId of 0 means the leave row has no detail page, so only non-zero ids open one;
        // errors from the adapter data are caught and printed.
        leaveRespAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                try {
                    List<LeaveRespModel> leaveRespModelList = adapter.getData();
                    if(!leaveRespModelList.isEmpty() && leaveRespModelList.get(position).getFlowId()!=0) {
                        Skip.toMsgDetail(getActivity(),leaveRespModelList.get(position).getFlowId());
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
        // Playback needs both the URL and a loaded thumbnail; a failed or still-running thumbnail
        // load shows an error alert instead.
        mView.getReport_video().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(videoBitmap != null && !TextUtils.isEmpty(videoUrl)){
                    Skip.toVideoView(getActivity(),videoUrl);
                }else {
                    alert("视频出错，无法播放");
                }
            }
        });
    }

    /**
     * The first data request is deferred until the lazy-load hook fires rather than made in
     * created().
     */
    @Override
    public void onLazyLoad() {
        getData();
    }

    /**
     * The response is parsed as a BaseBean wrapping AttendanceMonthModel, described by the
     * TypeToken.
     */
    private void getData() {
        Type type = new TypeToken<BaseBean<AttendanceMonthModel>> (){}.getType();

        retrofitHelper.subscribe(service.AttendanceMonth(HttpMap.setDate(date,userId)), new SubscriberInterface<AttendanceMonthModel>() {
            @Override
            public void onNext(AttendanceMonthModel attendanceMonthModel) {
                // Summary line built from the month totals: days attended, normal, abnormal
                // (getLate) and reported.
                mView.getSelect_num().setText("本月出勤" +attendanceMonthModel.getSum()+"天，" +
                        "正常"+attendanceMonthModel.getNormal()+"天，" +
                        "异常"+attendanceMonthModel.getLate()+"天，" +
                        "已报备"+ attendanceMonthModel.getSumSafeSize() + "天");
                attendanceMonthBeanList = attendanceMonthModel.getData();
                // Clearing first keeps marks from a previously shown month out of the calendar.
                dateList.clear();
                exceptionDateList.clear();
                normalDateList.clear();
                leaveDateList.clear();
                safeDateList.clear();

                // Each record adds its day to dateList and, by status, to the leave (leaveStatus
                // 1), normal (attendanceStatus 0), exception (attendanceStatus 1) and safe
                // (safeStatus 1) lists; one day can fall in several lists.
                for (int i = 0; i <attendanceMonthBeanList.size() ; i++) {
                    dateList.add(getDate(attendanceMonthBeanList.get(i).getCompanyDay()));

                    if(attendanceMonthBeanList.get(i).getLeaveStatus()==1){
                        leaveDateList.add(getDate(attendanceMonthBeanList.get(i).getCompanyDay()));
                    }
                    if(attendanceMonthBeanList.get(i).getAttendanceStatus()==0){
                        normalDateList.add(getDate(attendanceMonthBeanList.get(i).getCompanyDay()));
                    }
                    if(attendanceMonthBeanList.get(i).getAttendanceStatus()==1){
                        exceptionDateList.add(getDate(attendanceMonthBeanList.get(i).getCompanyDay()));
                    }

                    if(attendanceMonthBeanList.get(i).getSafeStatus()==1){
                        safeDateList.add(getDate(attendanceMonthBeanList.get(i).getCompanyDay()));
                    }
                }
                // DPCManager is reached through getInstance(), so these lists replace whatever
                // calendar marks any earlier caller set there.
                mView.setData(attendanceMonthBeanList);
                DPCManager.getInstance().setAllataList(dateList);
                DPCManager.getInstance().setDecorL(exceptionDateList);
                DPCManager.getInstance().setDecorL3(normalDateList);
                DPCManager.getInstance().setDecorL4(leaveDateList);
                DPCManager.getInstance().setBottomDecor5(safeDateList);
            }
        },type);
    }

    /**
     * Asks for the leave records of the picked day; it shows the list only when the response is
     * non-empty.
     */
    private  void getLeaveList() {
        // Nothing is requested before a day has been picked.
        if(TextUtils.isEmpty(selectDayDate)){
            return;
        }
        retrofitHelper.subscribe(getActivity(), service.getLeaveApply(HttpMap.setLeaveDate(selectDayDate, userId)), new SubscriberInterface<List<LeaveRespModel>>() {
            @Override
            public void onNext(List<LeaveRespModel> leaveRespModels) {
                if(!leaveRespModels.isEmpty()){
                    mView.getLayout_leave().setVisibility(View.VISIBLE);
                    leaveRespAdapter.setNewData(leaveRespModels);
                }else{
                    mView.getLayout_leave().setVisibility(View.GONE);
                    leaveRespAdapter.setNewData(null);
                }
            }
        },new TypeToken<BaseBean<List<LeaveRespModel>>>(){}.getType());
    }

    /**
     * Loading a frame of a network video is done off the main thread; only onPostExecute touches
     * the view.
     */
    private void anskBitmapTask(){
        new AsyncTask<Void, Void, Bitmap>() {
            @Override
            protected Bitmap doInBackground(Void... params) {
                // videoBitmap is written here on the background thread, and the report video click
                // handler reads it.
                videoBitmap = DisPlayUtils.getNetVideoBitmap(videoUrl);
                return videoBitmap;
            }
            @Override
            protected void onPostExecute(Bitmap bitmap) {
                super.onPostExecute(bitmap);
                if (bitmap != null){
                    mView.getReport_video().setImageBitmap(bitmap);
                }
            }
        }.execute();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            // The month dialog opens on today's date, not on the month currently shown.
            case R.id.month:
                showDateDialog(DateUtil.getDateForString(DateUtils.getCurrentDate()));
                break;
            // The avatar enlarges only when there is an image URL; for no userId that URL is the
            // company avatar.
            case R.id.user:
                if(TextUtils.isEmpty(headUrl)) {
                    return;
                }
                new HeadViewDialog(getActivity(),headUrl).show();
                break;
        }
    }

    /**
     * Takes the initial date as a list of year, month and day.
     */
    private void showDateDialog(List<Integer> date) {
        DatePickerDialog.Builder builder = new DatePickerDialog.Builder(getActivity());
        builder.setOnDateSelectedListener(new DatePickerDialog.OnDateSelectedListener() {
            @Override
            public void onDateSelected(int[] values) {
                // Builds "yyyy-MM" with the month zero-padded: 3 becomes "03" while 12 stays "12".
                String time = (values[0] + "-" + (values[1] > 9 ? values[1] : "0" + values[1]));
                mView.getMonth().setText(time);
                mView.getTime().setText(time+"-01");
                mView.getWeek().setText(DateUtil.getDayWeek(values[0], values[1],1));
                // Storing the picked month in date makes the getData call below fetch that month.
                SignInfoFragment.this.date = time;
                mView.getPicker().setDate(values[0],values[1]);
                // The old day highlight and detail are cleared so no day from the previous month
                // looks selected while the new month loads.
                mView.getPicker().getMonthView().cleanCirDpr();
                mView.getSignLayout().setVisibility(View.GONE);
                mView.getNoData().setVisibility(View.VISIBLE);
                getData();
            }

            @Override
            public void onCancel() {
            }
        })
                .setSelectYear(date.get(0)-1)
                .setSelectMonth(date.get(1)-1)
                .setSelectDay(date.get(2)-1);
        // The newest selectable date is capped at today, so months after the current one can't be
        // picked.
        builder.setMaxYear(DateUtil.getYear());
        builder.setMaxMonth(DateUtil.getDateForString(DateUtil.getToday()).get(1));
        builder.setMaxDay(DateUtil.getDateForString(DateUtil.getToday()).get(2));
        dateDialog = builder.create(1);
        dateDialog.show();
    }

    /**
     * Drops one leading zero from the month and day so record dates match the form used in the
     * calendar lists: a month of 05 becomes 5 and a day of 07 becomes 7, while 10 or 20 keep their
     * zero because they don't start with it. The input must have at least three dash-separated
     * parts, or indexing the split throws.
     */
    public String getDate(String date){
        String yaer = date.split("-")[0];
        String month = date.split("-")[1];
        String day = date.split("-")[2];
        // replace removes every zero, which is only safe because a two-digit value that starts
        // with 0 holds just one zero.
        if(month.startsWith("0")){
            month = month.replace("0","");
        }
        if(day.startsWith("0")){
            day = day.replace("0","");
        }
        String time = yaer + "-" +month + "-" + day;
        return time;
    }
}
