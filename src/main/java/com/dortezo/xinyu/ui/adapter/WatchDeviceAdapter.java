/*
 * Lists wearable devices by title and venue. A device whose isLight is 1 uses msg_text for both
 * lines, and any other value greys them with text_un_color.
 */
package com.dortezo.xinyu.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dortezo.xinyu.R;
import com.dortezo.xinyu.core.bean.WatchDeviceBean;

public class WatchDeviceAdapter extends BaseQuickAdapter<WatchDeviceBean, BaseViewHolder> {

    public WatchDeviceAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder viewHolder, WatchDeviceBean item) {
        viewHolder.setText(R.id.watch_name, item.getTitle() + "手环");
        viewHolder.setText(R.id.watch_company, "所属场所：" + item.getCompanyName());
        // Both labels follow the same isLight test, so a row is either entirely normal or entirely
        // grey.
        viewHolder.setTextColor(R.id.watch_name, item.getIsLight() == 1 ? mContext.getResources().getColor(R.color.msg_text) : mContext.getResources().getColor(R.color.text_un_color));
        viewHolder.setTextColor(R.id.watch_company, item.getIsLight() == 1 ? mContext.getResources().getColor(R.color.msg_text) : mContext.getResources().getColor(R.color.text_un_color));

    }
}
