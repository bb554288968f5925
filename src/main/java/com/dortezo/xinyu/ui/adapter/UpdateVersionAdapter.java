/*
 * Binds each change-note line to the item_text view of one row, in the order given.
 */
package com.dortezo.xinyu.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dortezo.xinyu.R;

import java.util.List;

/**
 * Lines of a new version's change notes.
 */
public class UpdateVersionAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    /**
     * The given list becomes the displayed data.
     */
    public UpdateVersionAdapter(int layoutResId, List<String> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.item_text, item);
    }
}
