package com.dortezo.xinyu.ui.adapter.room;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dortezo.xinyu.R;

/**
 * Area header row of hotel_title_item: the area name and its expand/collapse label.
 */
public class HeaderHolder extends RecyclerView.ViewHolder {
    public TextView titleView, openView;

    public HeaderHolder(View itemView) {
        super(itemView);
        titleView = itemView.findViewById(R.id.tv_title);
        openView = itemView.findViewById(R.id.open);
    }
}
