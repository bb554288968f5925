/*
 * Renders the detail page of an application message. setDetailData reads the bean's service detail
 * and calls selectType, which picks the header icon, the titles and the visible sections for the
 * numeric type. It then fills in the date, applicant, department, room, detail text and reason,
 * and installs new adapters for the flow record and flow node lists. bindEvent passes the pass and
 * refuse labels to the presenter, and the getters let the presenter fill the image, file and
 * status parts that setDetailData leaves alone.
 */
package com.dortezo.xinyu.ui.view.activity.msg;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.liangmutian.mypicker.DateUtil;
import com.dortezo.xinyu.R;
import com.dortezo.xinyu.core.bean.MsgDetailBean;
import com.dortezo.xinyu.ui.adapter.StepDetailAdapter;
import com.dortezo.xinyu.ui.adapter.StepRecordAdapter;
import com.dortezo.xinyu.ui.presenter.activity.msg.MsgDetailActivity;
import com.dortezo.xinyu.ui.view.BaseAppDelegate;
import com.dortezo.xinyu.ui.weight.TitleView;
import com.dalsato.mvp.helper.EventHelper;
import com.dalsato.mvp.util.DateUtils;

public class MsgDetailDelegate extends BaseAppDelegate {
    private TitleView title_view;
    private TextView apply_date;
    private TextView apply_people;
    private TextView apply_dept;
    private TextView apply_type;
    private TextView apply_detail;
    private TextView apply_reason;
    private TextView mRoomName;
    private TextView mRoomManager;
    private TextView bottom_pass;
    private TextView bottom_refuse;
    private LinearLayout mLayoutBottom;
    private RecyclerView mRecyRecordView;
    private RecyclerView mRecyDetailView;
    private LinearLayout ll_room_view, ll_manager_view,
            ll_order_img, ll_detail, ll_reason,ll_status;
    private TextView date_type, date_view, apply, apply_status;
    private StepDetailAdapter mStepDetailAdapter;
    private StepRecordAdapter mRecordAdapter;
    private RecyclerView mRecyImg;
    private ImageView mImageTitle;
    private TextView apply_title;
    private LinearLayout ll_date_view;
    private LinearLayout ll_end,ll_file,ll_start,ll_total;
    private TextView start_time,end_time,total_time;
    private RecyclerView mRecyFileView;
    @Override
    public void findView() {
        title_view = findViewById(R.id.title_view);
        mImageTitle = findViewById(R.id.image_title);
        apply_title = findViewById(R.id.apply_title);
        apply_people = findViewById(R.id.apply_people);
        apply_date = findViewById(R.id.apply_date);
        apply_dept = findViewById(R.id.apply_dept);
        apply_type = findViewById(R.id.apply_type);
        apply_detail = findViewById(R.id.apply_detail);
        apply_reason = findViewById(R.id.apply_reason);
        mRoomName = findViewById(R.id.room_name);
        mRoomManager = findViewById(R.id.room_manager);
        bottom_pass = findViewById(R.id.bottom_pass);
        bottom_refuse = findViewById(R.id.bottom_refuse);
        mLayoutBottom = findViewById(R.id.ll_bottom);
        mRecyRecordView = findViewById(R.id.recy_record);
        mRecyDetailView = findViewById(R.id.recy_detail);
        // Both step lists get a vertical LinearLayoutManager built from the root view's context,
        // and nested scrolling is switched off so each list does not scroll independently of its
        // scrolling parent; this setup must be in place before setDetailData sets their adapters.
        mRecyRecordView.setLayoutManager(new LinearLayoutManager(mRootView.getContext()));
        mRecyRecordView.setNestedScrollingEnabled(false);
        mRecyDetailView.setLayoutManager(new LinearLayoutManager(mRootView.getContext()));
        mRecyDetailView.setNestedScrollingEnabled(false);
        ll_room_view = findViewById(R.id.ll_room_view);
        ll_manager_view = findViewById(R.id.ll_manager_view);
        ll_order_img = findViewById(R.id.ll_order_img);
        ll_detail = findViewById(R.id.ll_detail);
        ll_reason = findViewById(R.id.ll_reason);
        mRecyImg = findViewById(R.id.recy_img);
        ll_date_view = findViewById(R.id.ll_date_view);
        date_type = findViewById(R.id.date_type);
        date_view = findViewById(R.id.date_view);
        apply_status = findViewById(R.id.apply_status);
        ll_status = findViewById(R.id.ll_status);
        apply = findViewById(R.id.apply);
        ll_file = findViewById(R.id.ll_file);
        ll_start = findViewById(R.id.ll_start);
        ll_end = findViewById(R.id.ll_end);
        ll_total = findViewById(R.id.ll_total);
        start_time = findViewById(R.id.start_time);
        end_time = findViewById(R.id.end_time);
        total_time = findViewById(R.id.total_time);
        mRecyFileView = findViewById(R.id.recy_file);
    }

    @Override
    public void created() {
        super.created();
        // The cast requires mPresenter to be a MsgDetailActivity, and title_view must already have
        // been looked up in findView.
        title_view.bindActivity((MsgDetailActivity) mPresenter);
    }

    @Override
    public void bindEvent() {
        super.bindEvent();
        // Only the pass and refuse labels are handed to EventHelper.click; no other view in this
        // delegate is wired for clicks.
        EventHelper.click(mPresenter, bottom_pass, bottom_refuse);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_msg_detail;
    }


    /**
     * Requires msgDetailBean and its service detail to be non-null, since both are used on the
     * first line. selectType runs before the text is filled, so the type 12 branch can replace the
     * generic title that selectType put into apply_type.
     */
    public void setDetailData(MsgDetailBean msgDetailBean) {
        //1、退入场券，2、退罚款3、预定取消申请，4、撤销上台申请，8、补卡申请
        int type = msgDetailBean.getServiceDetail().getType();
        double dNum = msgDetailBean.getServiceDetail().getPrice();
        // The price is divided by 100 as a double, so 2500 becomes 25.0 and is shown as "25.0元",
        // while 1999 shows as 19.99.
        double num = dNum / 100;
        selectType(type);
        String replaceTime = msgDetailBean.getServiceDetail().getReplaceTime();
        // An empty or null replaceTime becomes "0", so a missing value never reaches
        // Long.parseLong as an empty string.
        replaceTime = (TextUtils.isEmpty(replaceTime)) ? "0" : replaceTime;
        // The ternary evaluates only the branch it picks, so replaceTime is parsed only for type
        // 8, and every other type shows getNoFineDay() as the date text.
        date_view.setText(type == 8 ? DateUtils.formatDate(Long.parseLong(replaceTime)) : msgDetailBean.getServiceDetail().getNoFineDay());
        apply_people.setText(msgDetailBean.getServiceDetail().getApplyName());
        apply_date.setText(DateUtil.getDateToString(msgDetailBean.getServiceDetail().getApplyTime(), "yyyy-MM-dd HH:mm"));
        apply_dept.setText(msgDetailBean.getServiceDetail().getApplyOrganizationName());
        mRoomName.setText(msgDetailBean.getServiceDetail().getRoomName());
        mRoomManager.setText(msgDetailBean.getServiceDetail().getRoomAdminName());
        // The detail text depends on the type: type 2 shows the clock-in time and fine amount,
        // type 11 shows the hiring date, days employed, attendance days and fine status, type 12
        // fills the leave fields instead, and every other type shows the ticket price.
        if (type == 2) {
            apply_detail.setText("打卡时间：" + DateUtil.getDateToString(msgDetailBean.getServiceDetail().getAttendanceTime(),
                    "yyyy-MM-dd HH:mm") + "\n罚款金额：" + num + "元");
        } else if (type == 11) {
            // A true isForfeit shows as paid in full and a false one as not paid.
            String forfeit = msgDetailBean.getServiceDetail().isForfeit() ? "已缴清" : "未缴清";
            apply_detail.setText("入职时间：" + DateUtil.getDateToString(msgDetailBean.getServiceDetail().getEntryTime(),
                    "yyyy-MM-dd HH:mm") + "\n在职时长：" + msgDetailBean.getServiceDetail().getWorkingDays()
                    + "天\n考勤天数：" + msgDetailBean.getServiceDetail().getAttendanceDays() + "天\n罚       款：" + forfeit);
        } else if (type == 12) {
            if (msgDetailBean.getServiceDetail() == null) {
                return;
            }
            // This runs after selectType, so the leave type name overwrites the generic leave
            // title that selectType wrote into apply_type.
            apply_type.setText(msgDetailBean.getServiceDetail().getLeaveTypeName());
            start_time.setText(DateUtils.formatDate(msgDetailBean.getServiceDetail().getStartTime(),"yyyy-MM-dd HH:mm"));
            end_time.setText(DateUtils.formatDate(msgDetailBean.getServiceDetail().getEndTime(),"yyyy-MM-dd HH:mm"));
            // getDuration is shown exactly as it is returned, with no unit appended, unlike the
            // day counts in type 11.
            total_time.setText(msgDetailBean.getServiceDetail().getDuration());
        } else {
            // The ticket rule line is appended only when a ticket name is present; for example, a
            // price of 1000 with no name gives just "入场券价格：10.0元".
            String entityName = TextUtils.isEmpty(msgDetailBean.getServiceDetail().getTicketName()) ? "" : "\n入场券规则：" + msgDetailBean.getServiceDetail().getTicketName();
            apply_detail.setText("入场券价格：" + num + "元" + entityName);
        }
        apply_reason.setText(msgDetailBean.getServiceDetail().getComment());
        // New adapters are created on every call and replace any earlier ones, so calling this
        // again swaps both lists to the new bean's flow info and flow node info.
        mRecordAdapter = new StepRecordAdapter(R.layout.step_record, msgDetailBean.getFlowInfo());
        mRecyRecordView.setAdapter(mRecordAdapter);
        mStepDetailAdapter = new StepDetailAdapter(R.layout.step_detail, msgDetailBean.getFlowNodeInfo());
        mRecyDetailView.setAdapter(mStepDetailAdapter);
    }

    /**
     * These getters expose the parts that setDetailData leaves untouched (file list, status row,
     * apply text, bottom bar and image list) so the presenter can fill or show them.
     */
    public RecyclerView getmRecyFileView() {
        return mRecyFileView;
    }

    public LinearLayout getLl_status() {
        return ll_status;
    }

    public TextView getApply() {
        return apply;
    }

    public TextView getApply_status() {
        return apply_status;
    }

    public LinearLayout getmLayoutBottom() {
        return mLayoutBottom;
    }

    public RecyclerView getmRecyImg() {
        return mRecyImg;
    }

    /**
     * Sets the header icon and both titles for each known type and toggles the section containers.
     * Types with no case, such as 5 or 10, change nothing, and cases 2, 3 and 6 change only the
     * icon and titles, so visibility stays as the layout or an earlier call left it.
     */
    private void selectType(int type) {
        // Sections that a case does not mention are never reset; for example, after a type 8 call
        // shows ll_date_view, a later type 1 call leaves it visible.
        switch (type) {
            case 1:
                mImageTitle.setImageResource(R.mipmap.apply_ticket);
                apply_title.setText("申请退入场券");
                apply_type.setText("申请退入场券");
                ll_room_view.setVisibility(View.GONE);
                ll_order_img.setVisibility(View.GONE);
                ll_detail.setVisibility(View.VISIBLE);
                ll_reason.setVisibility(View.VISIBLE);
                break;
            case 2:
                mImageTitle.setImageResource(R.mipmap.apply_money);
                apply_title.setText("申请退罚款");
                apply_type.setText("申请退罚款");
                break;
            case 3:
                mImageTitle.setImageResource(R.mipmap.apply_order);
                apply_title.setText("预定取消申请");
                apply_type.setText("预定取消申请");
                break;
            case 4:
                mImageTitle.setImageResource(R.mipmap.apply_back);
                apply_title.setText("申请撤销上台");
                apply_type.setText("申请撤销上台");
                ll_room_view.setVisibility(View.VISIBLE);
                ll_manager_view.setVisibility(View.VISIBLE);
                break;
            case 6:
                mImageTitle.setImageResource(R.mipmap.zao_type_icon);
                apply_title.setText("申请退早退罚款");
                apply_type.setText("申请退早退罚款");
                break;
            case 7:
                mImageTitle.setImageResource(R.mipmap.apply_room);
                apply_title.setText("订包申请");
                apply_type.setText("订包申请");
                ll_room_view.setVisibility(View.VISIBLE);
                ll_order_img.setVisibility(View.VISIBLE);
                ll_detail.setVisibility(View.GONE);
                ll_reason.setVisibility(View.GONE);
                break;
            case 8:
                mImageTitle.setImageResource(R.mipmap.apply_room);
                apply_title.setText("补卡申请");
                apply_type.setText("补卡申请");
                // The date label is renamed only for types 8 and 9, to match the date text that
                // setDetailData writes into date_view.
                date_type.setText("补卡时间");
                ll_room_view.setVisibility(View.GONE);
                ll_order_img.setVisibility(View.GONE);
                ll_detail.setVisibility(View.GONE);
                ll_reason.setVisibility(View.VISIBLE);
                ll_date_view.setVisibility(View.VISIBLE);
                break;
            case 9:
                mImageTitle.setImageResource(R.mipmap.apply_room);
                apply_title.setText("免罚款申请");
                apply_type.setText("免罚款申请");
                date_type.setText("免罚款日期");
                ll_room_view.setVisibility(View.GONE);
                ll_order_img.setVisibility(View.GONE);
                ll_detail.setVisibility(View.GONE);
                ll_reason.setVisibility(View.VISIBLE);
                ll_date_view.setVisibility(View.VISIBLE);
                break;
            case 11:
                mImageTitle.setImageResource(R.mipmap.level_apply_little);
                apply_title.setText("离职申请");
                apply_type.setText("离职申请");
                ll_room_view.setVisibility(View.GONE);
                ll_order_img.setVisibility(View.GONE);
                ll_detail.setVisibility(View.VISIBLE);
                ll_reason.setVisibility(View.VISIBLE);
                break;
            case 12:
                mImageTitle.setImageResource(R.mipmap.leave_title);
                apply_title.setText("请假申请");
                apply_type.setText("请假申请");
                ll_room_view.setVisibility(View.GONE);
                ll_order_img.setVisibility(View.GONE);
                ll_detail.setVisibility(View.GONE);
                // Only type 12 shows the start, end, total and file rows, which hold the leave
                // period and its attachments.
                ll_start.setVisibility(View.VISIBLE);
                ll_end.setVisibility(View.VISIBLE);
                ll_total.setVisibility(View.VISIBLE);
                ll_reason.setVisibility(View.VISIBLE);
                ll_file.setVisibility(View.VISIBLE);
                break;
        }
    }
}
