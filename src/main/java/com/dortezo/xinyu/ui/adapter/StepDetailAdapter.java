/*
 * Lists approval flow nodes as numbered steps: each row shows the node's nickname and a one-based
 * number taken from its adapter position. A connector line is shown on every row except the last.
 */
package com.dortezo.xinyu.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dortezo.xinyu.R;
import com.dortezo.xinyu.core.bean.MsgDetailBean;

import java.util.List;

public class StepDetailAdapter extends BaseQuickAdapter<MsgDetailBean.FlowNodeInfoBean, BaseViewHolder> {

    /**
     * The same list handed to the base adapter, kept here to find the last index.
     */
    private final List<MsgDetailBean.FlowNodeInfoBean> data;

    public StepDetailAdapter(int resId, List<MsgDetailBean.FlowNodeInfoBean> data) {
        super(resId, data);
        this.data = data;
    }

    @Override
    protected void convert(BaseViewHolder helper, MsgDetailBean.FlowNodeInfoBean item) {
        int adapterPosition = helper.getAdapterPosition();
        helper.setText(R.id.step_name, item.getNickname());
        // Position 0 shows "1" and position 4 shows "5"; the empty-string concatenation turns the
        // number into text.
        helper.setText(R.id.num_view, (adapterPosition + 1) + "");
        helper.setVisible(R.id.view_line, helper.getAdapterPosition() != data.size() - 1);
    }
}
