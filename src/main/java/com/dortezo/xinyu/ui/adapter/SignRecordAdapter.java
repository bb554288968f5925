/*
 * Backs a list of LoginBean rows without binding any data: convert is empty, so every row shows
 * its layout just as it was inflated.
 */
package com.dortezo.xinyu.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dortezo.xinyu.core.bean.LoginBean;

import java.util.List;

public class SignRecordAdapter extends BaseQuickAdapter<LoginBean, BaseViewHolder> {
    public SignRecordAdapter(int layoutResId, List<LoginBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, LoginBean item) {
    }
}
