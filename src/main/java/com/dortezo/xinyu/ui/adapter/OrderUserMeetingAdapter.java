/*
 * Shows one label per row by writing each model's label name into the row's text view; nothing
 * else is bound.
 */
package com.dortezo.xinyu.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dortezo.xinyu.R;
import com.dortezo.xinyu.core.bean.LabelResultModel;

public class OrderUserMeetingAdapter extends BaseQuickAdapter<LabelResultModel, BaseViewHolder> {
    public OrderUserMeetingAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, LabelResultModel item) {
        helper.setText(R.id.label_item, item.getLableName());
    }
}
