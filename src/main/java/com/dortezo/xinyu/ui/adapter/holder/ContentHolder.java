package com.dortezo.xinyu.ui.adapter.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dortezo.xinyu.R;

/**
 * One room cell of room_content_layout: the room name and its order amount.
 */
public class ContentHolder extends RecyclerView.ViewHolder {
    public TextView num, order_money;

    public ContentHolder(View itemView) {
        super(itemView);
        num = itemView.findViewById(R.id.num);
        order_money = itemView.findViewById(R.id.order_money);
    }
}
