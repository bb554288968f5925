/*
 * Holds the views of the meeting-detail screen, built from activity_meeting_detail, for the
 * MeetingDetailActivity presenter. findView looks up each widget by id and stores it in a field.
 * created then binds the title bar to the presenter and hides the right-hand image. bindEvent
 * hands the status button and the four count labels to EventHelper.click together with the
 * presenter. The presenter reads and fills the widgets through the getters, so this class holds no
 * meeting data of its own. created and bindEvent read fields that only findView sets, so findView
 * must have run before them.
 */
package com.dortezo.xinyu.ui.view.activity.work;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.dortezo.xinyu.R;
import com.dortezo.xinyu.ui.presenter.activity.work.MeetingDetailActivity;
import com.dortezo.xinyu.ui.view.BaseAppDelegate;
import com.dortezo.xinyu.ui.weight.TitleView;
import com.dalsato.mvp.helper.EventHelper;

public class MeetingDetailDelegate extends BaseAppDelegate {

    /**
     * 标题
     */
    private TitleView titleView;
    // 会议名字
    private TextView meet_name;
    // 会议状态
    private TextView meet_status;
    // 会议开始时间
    private TextView meet_start;
    /**
     * Looked up from R.id.wait_hanlder and returned by getWait_hanlder. Nothing in this class
     * writes text to it or listens to it.
     */
    private TextView wait_hanlder;
    // 会议结束时间
    private TextView meet_end;
    // 会议地点
    private TextView meet_place;
    // 发起人
    private TextView meet_sender;
    // 审批人
    private TextView meet_approvaler;
    // 已通知人次
    private TextView select_num;
    // 按键
    private Button btn_status;
    // 签到人数
    private TextView sign_num;
    // 已汇报人次
    private TextView report_num;
    // 缺席人数
    private TextView error_num;
    // 会议内容
    private TextView meeting_content;
    /**
     * These four image views are looked up and exposed through getters only. This class neither
     * sets them nor registers them for clicks.
     */
    private ImageView iv_one;
    private ImageView iv_two;
    private ImageView iv_three;
    private ImageView iv_four;
    // 右键
    private ImageView right;

    @Override
    public void findView() {
        titleView = findViewById(R.id.title_view);
        btn_status = findViewById(R.id.btn_status);
        meet_name = findViewById(R.id.meet_name);
        meet_status = findViewById(R.id.meet_status);
        meet_start = findViewById(R.id.meet_start);
        meet_end = findViewById(R.id.meet_end);
        meet_place = findViewById(R.id.meet_place);
        meet_sender = findViewById(R.id.meet_sender);
        meet_approvaler = findViewById(R.id.meet_approvaler);
        wait_hanlder = findViewById(R.id.wait_hanlder);
        select_num = findViewById(R.id.select_num);
        sign_num = findViewById(R.id.sign_num);
        report_num = findViewById(R.id.report_num);
        error_num = findViewById(R.id.error_num);
        meeting_content = findViewById(R.id.meeting_content);
        iv_one = findViewById(R.id.iv_one);
        iv_two = findViewById(R.id.iv_two);
        iv_three = findViewById(R.id.iv_three);
        iv_four = findViewById(R.id.iv_four);
        right = findViewById(R.id.right);

    }

    @Override
    public void created() {
        super.created();
        // The cast needs mPresenter to be a MeetingDetailActivity; any other presenter type throws
        // ClassCastException here. The right image is then made INVISIBLE rather than GONE, so it
        // keeps its space in the title row.
        titleView.bindActivity((MeetingDetailActivity) mPresenter);
        // 隐藏右键
        right.setVisibility(View.INVISIBLE);
    }

    @Override
    public void bindEvent() {
        super.bindEvent();
        // Only btn_status and the four counters (select_num, sign_num, report_num and error_num)
        // are passed here. The name, time, place, people and content labels get no click
        // registration from this call.
        EventHelper.click(mPresenter, btn_status, select_num, sign_num, report_num, error_num);
    }

    public TitleView getTitleView() {
        return titleView;
    }

    public TextView getMeet_name() {
        return meet_name;
    }

    public TextView getMeet_status() {
        return meet_status;
    }

    public TextView getMeet_start() {
        return meet_start;
    }

    public TextView getWait_hanlder() {
        return wait_hanlder;
    }

    public TextView getMeet_end() {
        return meet_end;
    }

    public TextView getMeet_place() {
        return meet_place;
    }

    public TextView getMeet_sender() {
        return meet_sender;
    }

    public TextView getMeet_approvaler() {
        return meet_approvaler;
    }

    public TextView getSelect_num() {
        return select_num;
    }

    public TextView getSign_num() {
        return sign_num;
    }

    public TextView getReport_num() {
        return report_num;
    }

    public TextView getError_num() {
        return error_num;
    }

    public TextView getMeeting_content() {
        return meeting_content;
    }

    public Button getBtn_status() {
        return btn_status;
    }

    public ImageView getIv_one() {
        return iv_one;
    }

    public ImageView getIv_two() {
        return iv_two;
    }

    public ImageView getIv_three() {
        return iv_three;
    }

    public ImageView getIv_four() {
        return iv_four;
    }

    @Override
    public int getLayoutId() {
        // findView looks up its ids in this layout, so every id used there must exist in it with a
        // matching widget type.
        return R.layout.activity_meeting_detail;
    }
}
