/*
 * Shows each certificate name string in the cer_name text of one row; the data is supplied later
 * through the base adapter.
 */
package com.dortezo.xinyu.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dortezo.xinyu.R;

/**
 * Names of the safety-study certificates a user holds.
 */
public class SafeStudyAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public SafeStudyAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.cer_name, item);
    }
}
