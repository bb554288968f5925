/*
 * Binds room reservations for a dialog list through the project's RecyclerAdapter onBindData hook.
 * Each row shows the customer, phone, reserving user, period and remark, plus a select mark read
 * from the bean's isSelected field.
 */
package com.dortezo.xinyu.ui.adapter;

import android.support.v7.widget.RecyclerView;

import com.dortezo.xinyu.R;
import com.dortezo.xinyu.core.bean.BoxReservesBean;
import com.dortezo.xinyu.ui.adapter.base.RecyclerAdapter;
import com.dortezo.xinyu.ui.adapter.base.RecyclerViewHolder;

import java.util.List;

public class BoxDialogAdapter extends RecyclerAdapter<BoxReservesBean, RecyclerView.ViewHolder> {

    public BoxDialogAdapter(int layoutId, List<BoxReservesBean> datas) {
        super(layoutId, datas);
    }

    @Override
    protected void onBindData(RecyclerViewHolder viewHolder, int position, BoxReservesBean item) {
        viewHolder.setText(R.id.name, item.getCustName());
        viewHolder.setText(R.id.phone, item.getCustMobile());
        viewHolder.setText(R.id.roomName, item.getReserveUserName());
        // The period is joined as name, start and end; for example "A", "11:00" and "13:00" give
        // "A-11:00~13:00".
        viewHolder.setText(R.id.time, item.getPeriodName() + "-" + item.getPeriodStartTime() + "~" + item.getPeriodEndTime());
        viewHolder.setText(R.id.note, item.getRemark());
        // The mark is read from the bean at each bind, so changing isSelected shows only after the
        // row is rebound.
        viewHolder.findViewById(R.id.selectBox).setBackgroundResource(item.isSelected?R.mipmap.dept_select:R.mipmap.dept_cancel);
    }
}
