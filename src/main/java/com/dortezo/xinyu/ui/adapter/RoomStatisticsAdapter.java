/*
 * Binds department room statistics through the project's RecyclerAdapter. Each row shows the
 * department name, the user count, and the reserve and open counts, which fill the boughtNum and
 * usedNum views.
 */
package com.dortezo.xinyu.ui.adapter;

import android.support.v7.widget.RecyclerView;

import com.dortezo.xinyu.R;
import com.dortezo.xinyu.core.bean.RoomStatisticsBean;
import com.dortezo.xinyu.ui.adapter.base.RecyclerAdapter;
import com.dortezo.xinyu.ui.adapter.base.RecyclerViewHolder;

import java.util.List;

public class RoomStatisticsAdapter extends RecyclerAdapter<RoomStatisticsBean.ListBean, RecyclerView.ViewHolder> {

    public RoomStatisticsAdapter(int layoutId, List<RoomStatisticsBean.ListBean> datas) {
        super(layoutId, datas);
    }

    @Override
    protected void onBindData(final RecyclerViewHolder viewHolder, final int position, final RoomStatisticsBean.ListBean item) {
        viewHolder.setText(R.id.departmentName, item.getDepartmentName());
        // Each count has "" appended so it reaches setText as text rather than as a resource id.
        viewHolder.setText(R.id.userNum, item.getUserNum()+"");
        viewHolder.setText(R.id.boughtNum, item.getReserveNum()+"");
        viewHolder.setText(R.id.usedNum, item.getOpenNum()+"");
    }

 
}
