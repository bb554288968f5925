/*
 * Adapter for LoginBean rows whose convert binds nothing, so each item shows the layout exactly as
 * inflated from layoutResId.
 */
package com.dortezo.xinyu.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dortezo.xinyu.core.bean.LoginBean;

import java.util.List;

public class BusnessLogAdapter extends BaseQuickAdapter <LoginBean, BaseViewHolder> {

    public BusnessLogAdapter(int layoutResId, List<LoginBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, LoginBean item) {

    }
}
