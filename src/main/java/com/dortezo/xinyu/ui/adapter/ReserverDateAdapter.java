/*
 * Lists reservation counts by day, one row per entry, showing the day text and its count.
 */
package com.dortezo.xinyu.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dortezo.xinyu.R;
import com.dortezo.xinyu.core.bean.ReserverRoomBean;

public class ReserverDateAdapter extends BaseQuickAdapter<ReserverRoomBean.InfoBean, BaseViewHolder> {
    public ReserverDateAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, ReserverRoomBean.InfoBean item) {
        helper.setText(R.id.date_item,item.getDay());
        // Prepending "" turns the count into text, so setText does not treat it as a resource id.
        helper.setText(R.id.reserver_num,""+item.getCount());
    }
}
