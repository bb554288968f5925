/*
 * Declares a BaseQuickAdapter over LoginBean rows whose convert sets nothing, so each row shows
 * its layout exactly as inflated.
 */
package com.dortezo.xinyu.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dortezo.xinyu.core.bean.LoginBean;

public class SosContactAdapter extends BaseQuickAdapter<LoginBean, BaseViewHolder> {
    public SosContactAdapter(int resId) {
        super(resId);
    }

    @Override
    protected void convert(BaseViewHolder helper, LoginBean item) {

    }
}
