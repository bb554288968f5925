/*
 * Binds room reservation management rows from RoomReserveManageResp: customer name, phone,
 * reserving user, period and remark. It uses the same layout ids as BoxDialogAdapter but sets no
 * selection mark.
 */
package com.dortezo.xinyu.ui.adapter;

import android.support.v7.widget.RecyclerView;

import com.dortezo.xinyu.R;
import com.dortezo.xinyu.core.bean.RoomReserveManageResp;
import com.dortezo.xinyu.ui.adapter.base.RecyclerAdapter;
import com.dortezo.xinyu.ui.adapter.base.RecyclerViewHolder;

import java.util.List;

public class BoxReserveAdapter extends RecyclerAdapter<RoomReserveManageResp, RecyclerView.ViewHolder> {

    public BoxReserveAdapter(int layoutId, List<RoomReserveManageResp> datas) {
        super(layoutId, datas);
    }

    @Override
    protected void onBindData(RecyclerViewHolder viewHolder, int position, RoomReserveManageResp item) {
        viewHolder.setText(R.id.name, item.getCustName());
        viewHolder.setText(R.id.phone, item.getCustMobile());
        viewHolder.setText(R.id.roomName, item.getReserveUserName());
        // The period is joined as name, "-", start, "~", end; for example "A", "10:00" and "12:00"
        // give "A-10:00~12:00".
        viewHolder.setText(R.id.time, item.getPeriodName() + "-" + item.getPeriodStartTime() + "~" + item.getPeriodEndTime());
        viewHolder.setText(R.id.note, item.getRemark());
    }
}
