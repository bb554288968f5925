/*
 * Adapter for LoginBean rows whose convert binds nothing, so each row shows its layout unchanged.
 */
package com.dortezo.xinyu.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dortezo.xinyu.core.bean.LoginBean;

public class ApplyRecordAdapter extends BaseQuickAdapter<LoginBean,BaseViewHolder> {
    public ApplyRecordAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, LoginBean item) {

    }
}
