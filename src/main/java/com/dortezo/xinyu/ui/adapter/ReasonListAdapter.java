/*
 * Puts each reason string into the reason_item text view of its row, in list order.
 */
package com.dortezo.xinyu.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dortezo.xinyu.R;

import java.util.List;

/**
 * Plain list of reason texts.
 */
public class ReasonListAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    /**
     * The list passed here becomes the adapter's data.
     */
    public ReasonListAdapter(int layoutResId, List<String> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.reason_item, item);
    }
}
