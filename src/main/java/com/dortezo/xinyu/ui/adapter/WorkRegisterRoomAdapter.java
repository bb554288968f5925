/*
 * Row adapter for a list of strings whose convert binds nothing, so each row shows its layout
 * exactly as inflated, whatever the string.
 */
package com.dortezo.xinyu.ui.adapter;

import android.support.annotation.LayoutRes;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class WorkRegisterRoomAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    public WorkRegisterRoomAdapter(@LayoutRes int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {


    }
}
