/*
 * Shows one meeting's details, loaded by the id passed in the intent and fetched again on every
 * onResume. The intent's tagTitle picks the bottom action: 0 gives a sign-in/report button, 1
 * gives a cancel button, and any other value hides the button and shows a pending count instead.
 * The detail callback fills the views and stores the meeting status in meetingStatus. onClick
 * reads that status later to decide whether the button acts. Cancelling runs through a confirm
 * dialog, then the cancel request, and on success fetches the detail again.
 */
package com.dortezo.xinyu.ui.presenter.activity.work;

import android.os.Bundle;
import android.view.View;

import com.google.gson.reflect.TypeToken;
import com.dortezo.xinyu.R;
import com.dortezo.xinyu.config.Skip;
import com.dortezo.xinyu.core.bean.BaseBean;
import com.dortezo.xinyu.core.bean.MeetingCancelBean;
import com.dortezo.xinyu.core.bean.MeetingDetailBean;
import com.dortezo.xinyu.core.http.HttpMap;
import com.dortezo.xinyu.core.http.SubscriberInterface;
import com.dortezo.xinyu.ui.dialog.CommonTitleMessageBtnDialog;
import com.dortezo.xinyu.ui.presenter.BaseActivity;
import com.dortezo.xinyu.ui.view.activity.work.MeetingDetailDelegate;
import com.dortezo.xinyu.util.FastClickUtils;
import com.dalsato.mvp.util.DateUtils;

/**
 * 描述：会议详情
 */
public class MeetingDetailActivity extends BaseActivity<MeetingDetailDelegate> implements View.OnClickListener {


    /**
     * Read from the intent extra (default 0); sent with both the detail and the cancel requests
     * and passed to the navigation helpers.
     */
    private int meetingId ;
    /**
     * Mode chosen by the caller: 0, 1 or any other value. The detail callback uses it to pick the
     * bottom action and onClick uses it to gate taps.
     */
    private int tagTitle ;
    /**
     * Stays -1 until the first detail response arrives; onClick compares it against 0 and 3.
     */
    private int meetingStatus = -1 ;
    /**
     * Records the list index (0, 1 or 2) last passed to Skip.toEnterUser.
     */
    private int currentItem;
    @Override
    public void created(Bundle savedInstance) {
        super.created(savedInstance);
        // Only reads the extras and resets the bottom area; the data itself is requested in
        // onResume.
        initView();
    }



    private void initView() {
        meetingId = getIntent().getIntExtra("meetingId",0);
        tagTitle = getIntent().getIntExtra("tagTitle",0);
        toggleBottom();
    }



    @Override
    protected void onResume() {
        super.onResume();
        // Fetching here rather than once in created means that returning from the sign-in/report
        // or user-list screens shows fresh counts and status.
        requestMeetingDetail();

    }

    /**
     * Neutral state: no button, right icons shown. It stays this way if the response is null.
     */
    private void toggleBottom() {
        mView.getBtn_status().setVisibility(View.GONE);
        mView.getBtn_status().setText("");
        rightImageVisible(true);
    }

    /**
     * Applies the same visibility to all four right-side icons.
     */
    private void rightImageVisible(boolean hasVisible){
        mView.getIv_one().setVisibility(hasVisible?View.VISIBLE:View.GONE);
        mView.getIv_two().setVisibility(hasVisible?View.VISIBLE:View.GONE);
        mView.getIv_three().setVisibility(hasVisible?View.VISIBLE:View.GONE);
        mView.getIv_four().setVisibility(hasVisible?View.VISIBLE:View.GONE);
    }

    private void requestMeetingDetail() {
        retrofitHelper.subscribe(MeetingDetailActivity.this,service.getMeetingDetail(HttpMap.putMeetingDetail(meetingId)), new SubscriberInterface<MeetingDetailBean>() {
            @Override
            public void onNext(MeetingDetailBean meetingDetailBean) {
                // A null body leaves the screen in the state toggleBottom set.
                if (meetingDetailBean==null)return;

                setMeetingData(meetingDetailBean);
                setAddMeetingUser(meetingDetailBean);
                // Saved only after the views are filled, so onClick sees the status of the latest
                // loaded data.
                meetingStatus = meetingDetailBean.getStatus();
                if (tagTitle==0){
                    mView.getWait_hanlder().setVisibility(View.GONE);
                    mView.getBtn_status().setVisibility(View.VISIBLE);
                    mView.getBtn_status().setText("签到/报备");
                    rightImageVisible(false);
                    // Status 3 is the one getMeetStatus labels as cancelled. It gets the stop
                    // background, and onClick also ignores taps in that case.
                    if (meetingDetailBean.getStatus()==3){
                        mView.getBtn_status().setBackgroundColor(getResources().getColor(R.color.stop_click_bg));
                    } else {
                        mView.getBtn_status().setBackgroundColor(getResources().getColor(R.color.report_click_bg));
                    }

                }else if (tagTitle==1){
                    mView.getWait_hanlder().setVisibility(View.GONE);
                    mView.getBtn_status().setVisibility(View.VISIBLE);
                    mView.getBtn_status().setText("取消会议");
                    rightImageVisible(false);
                    // Only status 0 (not started) gets the active background, which matches the
                    // only status onClick accepts for cancelling.
                    if (meetingDetailBean.getStatus()==0){
                        mView.getBtn_status().setBackgroundColor(getResources().getColor(R.color.report_click_bg));
                    } else {
                        mView.getBtn_status().setBackgroundColor(getResources().getColor(R.color.stop_click_bg));
                    }
                    }else {
                    mView.getBtn_status().setVisibility(View.GONE);
                    mView.getBtn_status().setText("");
                    mView.getWait_hanlder().setVisibility(View.VISIBLE);
                    // The pending count is appended to the label, e.g. a count of 2 gives the
                    // label followed by "2".
                    mView.getWait_hanlder().setText("待处理事项"+meetingDetailBean.getNeedApplyCount());
                    rightImageVisible(true);
                }

            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // Shows the throwable's message to the user after the base handling.
                alert(e.getMessage());
            }
        },new TypeToken<BaseBean<MeetingDetailBean>>(){}.getType());
    }

    private void requestCancelMeeting() {

        retrofitHelper.subscribe(MeetingDetailActivity.this,false,service.getMeetingUpdate(HttpMap.putMeetingCancel(meetingId)), new SubscriberInterface<MeetingCancelBean>() {
            @Override
            public void onNext(MeetingCancelBean meetingCancelBean) {

                // Any non-null result triggers a fresh detail load, so the new status relabels the
                // meeting and greys out the cancel button.
                if (meetingCancelBean!=null){
                    requestMeetingDetail();
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                alert(e.getMessage());
            }
        },new TypeToken<BaseBean<MeetingCancelBean>>(){}.getType());
    }

    /**
     * Fills the four count rows and the remark text.
     */
    private void setAddMeetingUser(MeetingDetailBean meetingDetailBean) {
        if (meetingDetailBean==null)return;
        mView.getSelect_num().setText("选择人数："+meetingDetailBean.getMeetingUserNum());
        mView.getSign_num().setText("签到人数："+meetingDetailBean.getMeetingCheckNum());
        mView.getReport_num().setText("报备人数："+meetingDetailBean.getMeetingBbNum());
        mView.getError_num().setText("未签到/报备人数："+meetingDetailBean.getMeetingUncheckNum());
        mView.getMeeting_content().setText(meetingDetailBean.getRemark());

    }

    /**
     * Any exception inside the block is only printed. Views set before the failing line keep their
     * new text.
     */
    private void setMeetingData(MeetingDetailBean meetingDetailBean) {
        if (meetingDetailBean==null)return;
        try {
            mView.getMeet_name().setText(meetingDetailBean.getTitle());
            getMeetStatus(meetingDetailBean.getStatus());
            mView.getMeet_place().setText("地点：" + meetingDetailBean.getRoomTitle());
            mView.getMeet_sender().setText("发起人：" + meetingDetailBean.getAddUserName());
            mView.getMeet_approvaler().setText("审批人：" + meetingDetailBean.getApproveUserName());
            // Start and end times arrive as strings of epoch seconds and are multiplied by 1000
            // for milliseconds, e.g. "1600000000" becomes 1600000000000. A null or non-numeric
            // value throws here, and the try block then skips the end time.
            mView.getMeet_start().setText("开始时间：" + DateUtils.formatDate(Long.parseLong(meetingDetailBean.getStartTime()) * 1000L));
            mView.getMeet_end().setText("结束时间：" + DateUtils.formatDate(Long.parseLong(meetingDetailBean.getEndTime()) * 1000L));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Maps status codes 0 to 3 to a label and colour. Any other value leaves the previous label
     * unchanged.
     */
    private void getMeetStatus(int status) {
        if (status==0){
            mView.getMeet_status().setText("未开始");
            mView.getMeet_status().setTextColor(getResources().getColor(R.color.home_bar));
        }else if (status==1){
            mView.getMeet_status().setText("进行中");
            mView.getMeet_status().setTextColor(getResources().getColor(R.color.meeting_status));
        }else if (status==2){
            mView.getMeet_status().setText("已结束");
            mView.getMeet_status().setTextColor(getResources().getColor(R.color.dealy_show));
        }else if (status==3){
            mView.getMeet_status().setText("已取消");
            mView.getMeet_status().setTextColor(getResources().getColor(R.color.dealy_show));
        }
    }



    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            // Both rows open the user list at index 0.
            case R.id.select_num:
            case R.id.sign_num:
                // These count rows only navigate in the pending-items mode (tagTitle 2).
                if (tagTitle==2){
                    currentItem = 0;
                    Skip.toEnterUser(this,0,meetingId);
                }
                break;
            case R.id.report_num:
                if (tagTitle==2){
                    currentItem = 1;
                    Skip.toEnterUser(this,1,meetingId);
                }
                break;
            case R.id.error_num:
                if (tagTitle==2){
                    currentItem = 2;
                    Skip.toEnterUser(this,2,meetingId);
                }
                break;
            case R.id.btn_status:
                // Before the first response meetingStatus is -1 and would pass this test, but the
                // button is still hidden at that point.
                if (tagTitle==0&&meetingStatus!=3){
                    Skip.toSignReport(MeetingDetailActivity.this,meetingId);
                }else if (tagTitle==1&&meetingStatus==0){
                    // The dialog opens only when FastClickUtils.isFastClick() returns true, so
                    // repeated taps are filtered by that helper.
                    if (FastClickUtils.isFastClick()){
                    showCancelDiaog();
                    }
                }
                break;
        }
    }

    private void showCancelDiaog() {
        // Only the right-hand button's listener sends the cancel request.
        new CommonTitleMessageBtnDialog(MeetingDetailActivity.this).setText("温馨提示","是否要取消会议？","取消","确认").setToRightListener(new CommonTitleMessageBtnDialog.toRightListener() {
            @Override
            public void toDo() {
                requestCancelMeeting();
            }
        }).show();
    }
}
