/*
 * Shows a vertical divider on every row except the last; the bean itself is never read.
 */
package com.dortezo.xinyu.ui.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dortezo.xinyu.R;
import com.dortezo.xinyu.core.bean.LoginBean;

import java.util.List;

public class SignDetailAdapter extends BaseQuickAdapter<LoginBean, BaseViewHolder> {

    public SignDetailAdapter(int layoutResId, List<LoginBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, LoginBean item) {
        View view = helper.getView(R.id.ver_line);
        // Both branches are needed because row views are reused between positions.
        if (helper.getAdapterPosition() == getItemCount() - 1) {
            view.setVisibility(View.GONE);
        } else {
            view.setVisibility(View.VISIBLE);
        }
    }
}
