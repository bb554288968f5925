/*
 * Binds each flow message to a row that shows its comment and add time, hiding either view when
 * its text is empty. A title icon and request label are chosen from the item's type code. The
 * codes map to request kinds such as ticket refund, fine refund, booking cancellation, resignation
 * and leave. A row with an empty type leaves its title image and label untouched.
 */
package com.dortezo.xinyu.ui.adapter;

import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dortezo.xinyu.R;
import com.dortezo.xinyu.core.bean.MsgBean;

public class MsgListAdapter extends BaseQuickAdapter<MsgBean.FlowListBean, BaseViewHolder> {


    public MsgListAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, final MsgBean.FlowListBean item) {
        // Visibility is set in both branches because row views are reused. Without that, a GONE
        // set for one item would carry over to the next item bound to the same holder.
        if (TextUtils.isEmpty(item.getComment())) {
            helper.getView(R.id.dec_view).setVisibility(View.GONE);
        } else {
            helper.getView(R.id.dec_view).setVisibility(View.VISIBLE);
        }
        if (TextUtils.isEmpty(item.getAddTime())) {
            helper.getView(R.id.date_view).setVisibility(View.GONE);
        } else {
            helper.getView(R.id.date_view).setVisibility(View.VISIBLE);
        }
        helper.setText(R.id.dec_view, item.getComment());
        helper.setText(R.id.date_view, item.getAddTime());

        // selectTitleView calls equals on the type, so this check also keeps a null type from
        // reaching it.
        if (!TextUtils.isEmpty(item.getType())) {
            selectTitleView(helper, item.getType());
        }

    }

    /**
     * Compares the type as a string against the fixed codes "1" to "4", "6" to "9", "11" and "12".
     * Any other code, such as "5" or "10", sets neither the image nor the label.
     */
    private void selectTitleView(BaseViewHolder helper, String type) {
        if (type.equals("1")) {
            helper.setImageResource(R.id.title_image, R.mipmap.apply_ticket);
            helper.setText(R.id.reson_view, "申请退入场券");
        } else if (type.equals("2")) {
            helper.setImageResource(R.id.title_image, R.mipmap.apply_money);
            helper.setText(R.id.reson_view, "申请退罚款");
        } else if (type.equals("3")) {
            helper.setImageResource(R.id.title_image, R.mipmap.apply_order);
            helper.setText(R.id.reson_view, "预定取消申请");
        } else if (type.equals("4")) {
            helper.setImageResource(R.id.title_image, R.mipmap.apply_back);
            helper.setText(R.id.reson_view, "申请撤销上台");
        } else if (type.equals("6")) {
            helper.setImageResource(R.id.title_image, R.mipmap.zao_type_icon);
            helper.setText(R.id.reson_view, "申请退早退罚款");
        }else if (type.equals("7")) {
            helper.setImageResource(R.id.title_image, R.mipmap.apply_room);
            helper.setText(R.id.reson_view, "订包申请");
        } else if(type.equals("8")){
            helper.setImageResource(R.id.title_image, R.mipmap.attendance_apply_icon);
            helper.setText(R.id.reson_view, "补卡申请");
        } else if(type.equals("9")){
            helper.setImageResource(R.id.title_image, R.mipmap.nofine_apply_icon);
            helper.setText(R.id.reson_view, "免罚款申请");
        }else if(type.equals("11")){
            helper.setImageResource(R.id.title_image, R.mipmap.level_apply_little);
            helper.setText(R.id.reson_view, "离职申请");
        }else if(type.equals("12")){
            helper.setImageResource(R.id.title_image, R.mipmap.leave_title);
            helper.setText(R.id.reson_view, "请假申请");
        }
    }
}
