/*
 * Lists the people on a reservation through the RecyclerAdapter onBindData hook, with the
 * nickname, the time each was added and the ticket price.
 */
package com.dortezo.xinyu.ui.adapter;

import android.support.v7.widget.RecyclerView;

import com.dortezo.xinyu.R;
import com.dortezo.xinyu.core.bean.ReserveMessageListBean;
import com.dortezo.xinyu.ui.adapter.base.RecyclerAdapter;
import com.dortezo.xinyu.ui.adapter.base.RecyclerViewHolder;
import com.dalsato.mvp.util.DateUtils;

import java.util.List;

public class BoxListPersonsAdapter extends RecyclerAdapter<ReserveMessageListBean.DataBean.UpStageListBean, RecyclerView.ViewHolder> {

    public BoxListPersonsAdapter(int layoutId, List<ReserveMessageListBean.DataBean.UpStageListBean> datas) {
        super(layoutId, datas);
    }


    @Override
    protected void onBindData(RecyclerViewHolder viewHolder, int position, ReserveMessageListBean.DataBean.UpStageListBean item) {
        viewHolder.setText(R.id.name, item.getNickName());
        viewHolder.setText(R.id.time, DateUtils.formatDate(item.getAddTime(), "yyyy-MM-dd HH:mm"));
        // The cast applies before the division, so 350 shows as "3.5" instead of being truncated
        // to "3".
        viewHolder.setText(R.id.price, "" + (double) item.getTicketPrice() / 100);
    }
}
