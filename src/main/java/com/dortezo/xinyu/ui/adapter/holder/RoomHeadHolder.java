/*
 * Holds the area header row and finds its title text view once, when the holder is created.
 */
package com.dortezo.xinyu.ui.adapter.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dortezo.xinyu.R;

/**
 * Area header row of room_head_layout.
 */
public class RoomHeadHolder extends RecyclerView.ViewHolder {
    public TextView titleView;

    public RoomHeadHolder(View itemView) {
        super(itemView);
        titleView = itemView.findViewById(R.id.tv_title);
    }
}
