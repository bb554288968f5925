/*
 * Binds each approval flow entry to a list row, showing a status label or an action area depending
 * on the adapter's mode, and a title and icon chosen by the entry's own type code. For leave
 * entries it parses the entry's describe JSON into ApprovalLeaveBean to fill a details block. Two
 * click handlers per row pass the entry's id, flow node id and type to one optional
 * OnBtnClickItemListener, which is read at click time. Because rows are recycled, convert resets
 * every visibility it depends on for each bind.
 */
package com.dortezo.xinyu.ui.adapter;

import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.dortezo.xinyu.R;
import com.dortezo.xinyu.core.bean.ApprovalLeaveBean;
import com.dortezo.xinyu.core.bean.ApprovealBean;

/**
 * 审批的适配器
 */
public class ApproveListAdapter extends BaseQuickAdapter<ApprovealBean.FlowListBean, BaseViewHolder> {

    /**
     * Row mode: "1" shows rl_layout and hides do_status, and any other value does the reverse. It
     * must not be null, since convert calls equals on it.
     */
    private final String type;
    /**
     * May stay null, and then both buttons do nothing when tapped.
     */
    private OnBtnClickItemListener onBtnClickItemListener;

    public ApproveListAdapter(int layoutResId, String type) {
        super(layoutResId);
        this.type = type;
    }

    @Override
    protected void convert(BaseViewHolder helper, final ApprovealBean.FlowListBean item) {
        // The layout is set on every bind because BaseQuickAdapter reuses holders, and a view
        // hidden for one item would stay hidden for the next.
        if (type.equals("1")) {
            helper.setVisible(R.id.do_status, false);
            helper.getView(R.id.rl_layout).setVisibility(View.VISIBLE);
        } else {
            helper.setVisible(R.id.do_status, true);
            helper.getView(R.id.rl_layout).setVisibility(View.GONE);
        }

        if (TextUtils.isEmpty(item.getComment())) {
            helper.getView(R.id.desc_view).setVisibility(View.GONE);
        }else{
            helper.getView(R.id.desc_view).setVisibility(View.VISIBLE);
        }

        if (TextUtils.isEmpty(item.getAddTime())) {
            helper.getView(R.id.date_view).setVisibility(View.GONE);
        }else{
            helper.getView(R.id.date_view).setVisibility(View.VISIBLE);
        }

        // When myStatus is empty, the text and color of do_status are left unchanged.
        if (!TextUtils.isEmpty(item.getMyStatus())) {
            // "1" gives 同意 in home_bar, "2" gives 拒绝 in people_week, and any other non-empty value
            // gives blank text in msg_text.
            if (item.getMyStatus().equals("1")) {
                helper.setText(R.id.do_status, "同意");
                helper.setTextColor(R.id.do_status, mContext.getResources().getColor(R.color.home_bar));
            } else if (item.getMyStatus().equals("2")) {
                helper.setText(R.id.do_status, "拒绝");
                helper.setTextColor(R.id.do_status, mContext.getResources().getColor(R.color.people_week));
            } else {
                helper.setText(R.id.do_status, "");
                helper.setTextColor(R.id.do_status, mContext.getResources().getColor(R.color.msg_text));
            }
        }

        // This sets the comment's visibility again from the same test as above, and the leave
        // branch below may still override it.
        helper.getView(R.id.desc_view).setVisibility(TextUtils.isEmpty(item.getComment()) ? View.GONE : View.VISIBLE);
        helper.setText(R.id.desc_view, item.getComment());
        helper.setText(R.id.date_view, item.getAddTime());
        // This is the item's type code, not the adapter's mode; it picks the title, and only "12"
        // with a non-empty describe fills the leave block.
        if (!TextUtils.isEmpty(item.getType())) {
            selectTitleView(helper, item.getType(), item.getNickname());
            if (item.getType().equals("12")&&!TextUtils.isEmpty(item.getDescribe())) {
                helper.setVisible(R.id.layout_desc, true);
                // A new Gson parses the describe string on each bind of a leave row.
                ApprovalLeaveBean bean = new Gson().fromJson(item.getDescribe(), ApprovalLeaveBean.class);
                helper.setText(R.id.leave_type, "类型：" + bean.getLeaveTypeName());
                helper.setText(R.id.leave_total, "合计：" + bean.getDuration());
                helper.setText(R.id.start_date, "开始时间：" + bean.getStartTime());
                helper.setText(R.id.end_date, "结束时间：" + bean.getEndTime());
                // An empty reason gives blank text rather than a bare "原因：" label.
                helper.setText(R.id.desc_reason, !TextUtils.isEmpty(bean.getReason())? "原因：" + bean.getReason():"");
                // Runs after the comment-based visibility above, so for leave rows desc_view is
                // hidden when the reason is present and shown when it is empty.
                helper.getView(R.id.desc_view).setVisibility(!TextUtils.isEmpty(bean.getReason())?View.GONE:View.VISIBLE);
            } else {
                helper.getView(R.id.layout_desc).setVisibility(View.GONE);
            }
        } else {
            helper.getView(R.id.layout_desc).setVisibility(View.GONE);
        }

        // The listener field is read when the tap happens, so a listener set after binding still
        // receives clicks on rows already shown.
        helper.setOnClickListener(R.id.resule_view, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onBtnClickItemListener != null) {
                    onBtnClickItemListener.onResuleClick(item.getId(), item.getFlowNodeId(), item.getType());
                }
            }
        });

        helper.setOnClickListener(R.id.agree_view, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onBtnClickItemListener != null) {
                    onBtnClickItemListener.onAgreeClick(item.getId(), item.getFlowNodeId(), item.getType());
                }
            }
        });

    }

    /**
     * Maps type codes "1" to "4", "6" to "9", "11" and "12" to an icon and to a title that starts
     * with the applicant's nickname, so type "8" with nickname "A" shows "A补卡申请". Any other code
     * leaves iv_type and approve_desc as the previous bind left them.
     */
    private void selectTitleView(BaseViewHolder helper, String type, String applyName) {
        if (type.equals("1")) {
            helper.setImageResource(R.id.iv_type, R.mipmap.apply_ticket);
            helper.setText(R.id.approve_desc, applyName + "申请退入场券");
        } else if (type.equals("2")) {
            helper.setImageResource(R.id.iv_type, R.mipmap.apply_money);
            helper.setText(R.id.approve_desc, applyName + "申请退罚款");
        } else if (type.equals("3")) {
            helper.setImageResource(R.id.iv_type, R.mipmap.apply_order);
            helper.setText(R.id.approve_desc, applyName + "预定取消申请");
        } else if (type.equals("4")) {
            helper.setImageResource(R.id.iv_type, R.mipmap.apply_back);
            helper.setText(R.id.approve_desc, applyName + "申请撤销上台");
        } else if (type.equals("6")) {
            helper.setImageResource(R.id.iv_type, R.mipmap.zao_type_icon);
            helper.setText(R.id.approve_desc, applyName + "申请退早退罚款");
        } else if (type.equals("7")) {
            helper.setImageResource(R.id.iv_type, R.mipmap.apply_room);
            helper.setText(R.id.approve_desc, applyName + "订包申请");
        } else if (type.equals("8")) {
            helper.setImageResource(R.id.iv_type, R.mipmap.attendance_apply_icon);
            helper.setText(R.id.approve_desc, applyName + "补卡申请");
        } else if (type.equals("9")) {
            helper.setImageResource(R.id.iv_type, R.mipmap.nofine_apply_icon);
            helper.setText(R.id.approve_desc, applyName + "免罚款申请");
        } else if (type.equals("11")) {
            helper.setImageResource(R.id.iv_type, R.mipmap.level_apply_little);
            helper.setText(R.id.approve_desc, applyName + "离职申请");
        }else if(type.equals("12")){
            helper.setImageResource(R.id.iv_type, R.mipmap.leave_title);
            helper.setText(R.id.approve_desc, applyName + "请假申请");
        }
    }


    public void setOnBtnClickItemListener(OnBtnClickItemListener onBtnClickItemListener) {
        this.onBtnClickItemListener = onBtnClickItemListener;
    }

    /**
     * 审批按钮的点击事件
     */
    public interface OnBtnClickItemListener {
        /**
         * 同意
         */
        void onAgreeClick(int id, String flowNodeId, String type);

        /**
         * 不同意
         */
        void onResuleClick(int id, String flowNodeId, String type);
    }
}
