/*
 * Holds the input and picker views of the order-meeting form, built from activity_order_meeting,
 * for the OrderMeetingActivity presenter. findView stores the widgets. created binds the title bar
 * and gives the fine list a layout manager. bindEvent passes the pickers, the sign-rule switch,
 * the user selector and the send button to EventHelper.click. The presenter reads the typed text
 * and fills in chosen values through the getters.
 */
package com.dortezo.xinyu.ui.view.activity.work;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dortezo.xinyu.R;
import com.dortezo.xinyu.ui.presenter.activity.work.OrderMeetingActivity;
import com.dortezo.xinyu.ui.view.BaseAppDelegate;
import com.dortezo.xinyu.ui.weight.TitleView;
import com.dalsato.mvp.helper.EventHelper;

public class OrderMeetingDelegate extends BaseAppDelegate {

    // 标题
    private TitleView titleView;
    // 发起会议地点
    private TextView meet_place;
    /**
     * Exposed by getMin_head and passed to EventHelper.click in bindEvent. It has no other
     * handling here.
     */
    private TextView min_head;
    // 迟到规则
    private TextView min_late;
    // 是否开启签到规则
    private ImageView iv_swich;
    /**
     * Returned by getLayoutSign_fine, whose name differs from the field's. This class never
     * changes its visibility or contents.
     */
    private LinearLayout layout_sign_fine;
    // 统计输入内容
    private TextView count_edit;
    //  会议内容
    private EditText et_content;
    // 会议开始时间
    private TextView meet_start;
    // 会议结束时间
    private TextView meet_end;
    // 添加罚金
    private RecyclerView recy_addfine;
    // 会议名字
    private EditText et_meet_name;
    // 审批人
    private TextView approval_user;
    // 输入罚金
    private EditText et_sign_fine;

    /**
     * Stored for getSelect_user. bindEvent looks the same id up again with findViewById instead of
     * using this field.
     */
    private TextView select_user;


    @Override
    public void findView() {
        titleView = findViewById(R.id.title_view);
        meet_place = findViewById(R.id.meet_place);
        min_head = findViewById(R.id.min_head);
        min_late = findViewById(R.id.min_late);
        iv_swich = findViewById(R.id.iv_swich);
        layout_sign_fine = findViewById(R.id.layout_sign_fine);
        et_meet_name = findViewById(R.id.et_meet_name);
        et_content = findViewById(R.id.et_content);
        count_edit = findViewById(R.id.count_edit);
        meet_start = findViewById(R.id.meet_start);
        meet_end = findViewById(R.id.meet_end);
        recy_addfine = findViewById(R.id.recy_addfine);
        approval_user = findViewById(R.id.approval_user);
        et_sign_fine = findViewById(R.id.et_sign_fine);
        select_user = findViewById(R.id.select_user);
    }

    @Override
    public void created() {
        super.created();
        titleView.bindActivity((OrderMeetingActivity) mPresenter);
        // A RecyclerView cannot lay out rows without a layout manager. The default
        // LinearLayoutManager stacks the fine rows vertically.
        recy_addfine.setLayoutManager(new LinearLayoutManager(mContext));
    }

    @Override
    public void bindEvent() {
        super.bindEvent();
        // btn_send has no field and is found only here. et_meet_name, et_content, et_sign_fine,
        // count_edit, recy_addfine and layout_sign_fine are not passed, so they get no click
        // registration from this call.
        EventHelper.click(mPresenter, findViewById(R.id.select_user), findViewById(R.id.btn_send),
                meet_place, min_head, min_late, iv_swich, meet_start, meet_end, approval_user);
    }

    public TextView getMeet_place() {
        return meet_place;
    }

    public TextView getMin_head() {
        return min_head;
    }

    public TextView getMin_late() {
        return min_late;
    }

    public ImageView getIv_swich() {
        return iv_swich;
    }

    public LinearLayout getLayoutSign_fine() {
        return layout_sign_fine;
    }

    public TextView getCount_edit() {
        return count_edit;
    }

    public EditText getEt_content() {
        return et_content;
    }

    public TextView getMeet_start() {
        return meet_start;
    }

    public TextView getMeet_end() {
        return meet_end;
    }

    public RecyclerView getRecy_addfine() {
        return recy_addfine;
    }

    public EditText getEt_meet_name() {
        return et_meet_name;
    }

    public TextView getApproval_user() {
        return approval_user;
    }

    public EditText getEt_sign_fine() {
        return et_sign_fine;
    }

    public TextView getSelect_user() {
        return select_user;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_order_meeting;
    }
}
