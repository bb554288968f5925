/*
 * Shows one free-limit entry per row: its creation time to the second, its amount divided by 100.0
 * (so 500 shows as 5.0), and an optional title.
 */
package com.dortezo.xinyu.ui.adapter;

import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.liangmutian.mypicker.DateUtil;
import com.dortezo.xinyu.R;
import com.dortezo.xinyu.core.bean.FreeLimitBean;

public class LimitItemAdapter extends BaseQuickAdapter<FreeLimitBean.LimitBeanData,BaseViewHolder > {

    public LimitItemAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, FreeLimitBean.LimitBeanData item) {
        helper.setText(R.id.create_date,  DateUtil.formatDate(item.getCreateDate(),"yyyy-MM-dd HH:mm:ss"));
        helper.setText(R.id.limit_amount,  String.valueOf(item.getGratisAmt()/100.0));
        // The type view is hidden when there is no title and made visible otherwise, so a recycled
        // row never carries over the previous row's state.
        if (!TextUtils.isEmpty(item.getGratisTitle())){
            helper.setText(R.id.limit_type,item.getGratisTitle());
            helper.getView(R.id.limit_type).setVisibility(View.VISIBLE);
        }else
            helper.getView(R.id.limit_type).setVisibility(View.GONE);
    }
}
