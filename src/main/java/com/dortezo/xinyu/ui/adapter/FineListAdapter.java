/*
 * Binds fines through the base RecyclerAdapter. Each row shows one line joining the fine type's
 * label and its creation time, and the price in yuan, for example 1500 as "15.0元". getType turns
 * type codes into labels.
 */
package com.dortezo.xinyu.ui.adapter;

import android.support.v7.widget.RecyclerView;

import com.dortezo.xinyu.R;
import com.dortezo.xinyu.core.bean.BuyTicketBean;
import com.dortezo.xinyu.ui.adapter.base.RecyclerAdapter;
import com.dortezo.xinyu.ui.adapter.base.RecyclerViewHolder;
import com.dalsato.mvp.util.DateUtils;

import java.util.List;

public class FineListAdapter extends RecyclerAdapter<BuyTicketBean.FinesBean, RecyclerView.ViewHolder> {

    public FineListAdapter(int layoutId, List<BuyTicketBean.FinesBean> datas) {
        super(layoutId, datas);
    }

    @Override
    protected void onBindData(RecyclerViewHolder viewHolder, int position, BuyTicketBean.FinesBean item) {

        viewHolder.setText(R.id.text, getType(item.getType()) + "───" + DateUtils.formatDate(item.getCreateTime(), "yyyy-MM-dd HH:mm")
        );

        viewHolder.setText(R.id.price, item.getPrice() / 100.0 + "元");


    }

    /**
     * Only codes 1, 3 and 11 have labels; every other code, including 2, falls back to the
     * unknown-reason text.
     */
    private String getType(int type) {
        String res = "";

        if (type == 1) {
            res = "迟到罚款";
        } else if (type == 3) {
            res = "入场券罚款";
        } else if (type == 11) {
            res = "会议罚款";
        } else {
            res = "未知原因";
        }

        return res;
    }
}
