/*
 * Holds the views of one room card, looked up once when the holder is created, for the hotel
 * section adapters to fill in.
 */
package com.dortezo.xinyu.ui.adapter.room;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dortezo.xinyu.R;

public class DescHolder extends RecyclerView.ViewHolder {
    public TextView content, num,order_name, name;
    public RelativeLayout bgImg;
    public ImageView selected;

    public DescHolder(View itemView) {
        super(itemView);
        initView();
    }


    /**
     * Each field takes the view with the matching id in itemView. findViewById returns null for
     * any id the inflated layout lacks.
     */
    private void initView() {
        content = itemView.findViewById(R.id.content);
        num = itemView.findViewById(R.id.num);
        name = itemView.findViewById(R.id.name);
        bgImg = itemView.findViewById(R.id.bgImg);
        selected = itemView.findViewById(R.id.selected);
        order_name = itemView.findViewById(R.id.order_name);
    }
}
