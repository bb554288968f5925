/*
 * Renders an approval history as a vertical timeline. Each row shows who acted, when, and the
 * comment. selectStatus then replaces the raw status text with a label and tints the row's circle
 * marker by status code. The connector line is hidden on the last row, found by comparing the
 * adapter position with the size of the list kept from the constructor.
 */
package com.dortezo.xinyu.ui.adapter;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dortezo.xinyu.R;
import com.dortezo.xinyu.core.bean.MsgDetailBean;

import java.util.List;

public class StepRecordAdapter extends BaseQuickAdapter<MsgDetailBean.FlowInfoBean, BaseViewHolder> {
    private final List<MsgDetailBean.FlowInfoBean> data;

    public StepRecordAdapter(int resId, List<MsgDetailBean.FlowInfoBean> data) {
        super(resId, data);
        this.data = data;
    }

    @Override
    protected void convert(BaseViewHolder helper, MsgDetailBean.FlowInfoBean item) {
        View view = helper.getView(R.id.view_circle);
        helper.setText(R.id.step_name, item.getNickname());
        // The raw status written here is always overwritten, because every branch of selectStatus
        // sets a label.
        helper.setText(R.id.step_status, item.getStatus());
        helper.setText(R.id.step_date, item.getEdit_time());
        helper.setText(R.id.step_content, item.getComment());
        helper.setVisible(R.id.view_line, helper.getAdapterPosition() != data.size() - 1);

        selectStatus(view, helper, item.getStatus());
    }

    private void selectStatus(View view, BaseViewHolder helper, String status) {
        // status must be non-null since equals is called on it. "0", "1" and "2" map to the
        // in-review, passed and refused labels. Any other string, empty included, falls through to
        // the submitted label with the grey marker.
        if (status.equals("0")) {
            helper.setText(R.id.step_status, "(审核中)");
            helper.setTextColor(R.id.step_status, mContext.getResources().getColor(R.color.home_bar));
            setDrawableColor(view, "#d4d4d4");
        } else if (status.equals("1")) {
            helper.setText(R.id.step_status, "(通过)");
            helper.setTextColor(R.id.step_status, mContext.getResources().getColor(R.color.home_bar));
            setDrawableColor(view, "#3D71FF");
        } else if (status.equals("2")) {
            helper.setText(R.id.step_status, "(拒绝)");
            helper.setTextColor(R.id.step_status, mContext.getResources().getColor(R.color.msg_back_text));
            setDrawableColor(view, "#ff9905");
        } else {
            helper.setText(R.id.step_status, "(提交)");
            helper.setTextColor(R.id.step_status, mContext.getResources().getColor(R.color.home_bar));
            setDrawableColor(view, "#d4d4d4");
        }
    }

    private void setDrawableColor(View view, String colorId) {

        // mutate gives this drawable its own state, so setColor on one row's circle does not
        // recolor other views sharing the loaded resource. The cast requires circle_step to be a
        // shape drawable.
        GradientDrawable drawable = (GradientDrawable) mContext.getResources().getDrawable(R.drawable.circle_step).mutate();
        // Color.parseColor accepts "#RRGGBB" strings such as "#3D71FF" and throws
        // IllegalArgumentException on an unknown format.
        drawable.setColor(Color.parseColor(colorId));
        view.setBackgroundDrawable(drawable);
    }
}
