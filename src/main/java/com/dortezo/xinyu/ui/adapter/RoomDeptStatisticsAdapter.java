/*
 * Binds per-person room statistics through the project's RecyclerAdapter base, which passes the
 * holder, position and item to onBindData. Each row shows a combined nickname and real name,
 * followed by the reserve and open counts.
 */
package com.dortezo.xinyu.ui.adapter;

import android.support.v7.widget.RecyclerView;

import com.dortezo.xinyu.R;
import com.dortezo.xinyu.core.bean.RoomDeptStatisticsBean;
import com.dortezo.xinyu.ui.adapter.base.RecyclerAdapter;
import com.dortezo.xinyu.ui.adapter.base.RecyclerViewHolder;

import java.util.List;

public class RoomDeptStatisticsAdapter extends RecyclerAdapter<RoomDeptStatisticsBean.ListBean, RecyclerView.ViewHolder> {

    public RoomDeptStatisticsAdapter(int layoutId, List<RoomDeptStatisticsBean.ListBean> datas) {
        super(layoutId, datas);
    }

    @Override
    protected void onBindData(final RecyclerViewHolder viewHolder, final int position, final RoomDeptStatisticsBean.ListBean item) {
        // The two names are joined with a hyphen, so "a" and "b" give "a-b"; a null part appears
        // as "null".
        viewHolder.setText(R.id.name, item.getNickName()+"-"+item.getRealName());
        // Appending "" passes the counts to setText as text.
        viewHolder.setText(R.id.reserve, item.getReserveNum()+"");
        viewHolder.setText(R.id.open, item.getOpenNum()+"");
    }

 
}
