/*
 * Binds each entry of the user's box list to a row by writing its name into the name text view.
 * The layout id and data list are passed straight to the project's RecyclerAdapter base.
 */
package com.dortezo.xinyu.ui.adapter;

import android.support.v7.widget.RecyclerView;

import com.dortezo.xinyu.R;
import com.dortezo.xinyu.core.bean.MyBoxListBean;
import com.dortezo.xinyu.ui.adapter.base.RecyclerAdapter;
import com.dortezo.xinyu.ui.adapter.base.RecyclerViewHolder;

import java.util.List;

/**
 * 我的包厢列表
 */
public class MyBoxListAdapter extends RecyclerAdapter<MyBoxListBean,RecyclerView.ViewHolder> {

    public MyBoxListAdapter(int layoutId, List<MyBoxListBean> datas) {
        super(layoutId, datas);
    }

    @Override
    protected void onBindData(RecyclerViewHolder viewHolder, int position, MyBoxListBean item) {
        viewHolder.setText(R.id.name,item.getName());

    }
}
