/*
 * A list adapter over plain strings whose convert step binds nothing, so each row shows its layout
 * unchanged.
 */
package com.dortezo.xinyu.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class MyCardOrderAdapter extends BaseQuickAdapter<String,BaseViewHolder> {

    public MyCardOrderAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {

    }
}
