/*
 * Binds function entries to an icon, looked up through FunctionUtil from each entry's image id,
 * and a name text; these rows get no click handler here.
 */
package com.dortezo.xinyu.ui.adapter;

import android.support.v7.widget.RecyclerView;

import com.dortezo.xinyu.R;
import com.dortezo.xinyu.core.bean.FunctionBean;
import com.dortezo.xinyu.ui.adapter.base.RecyclerAdapter;
import com.dortezo.xinyu.ui.adapter.base.RecyclerViewHolder;
import com.dortezo.xinyu.util.FunctionUtil;

import java.util.List;

public class FunctionItemAdapter extends RecyclerAdapter<FunctionBean, RecyclerView.ViewHolder> {

    public FunctionItemAdapter(int layoutId, List<FunctionBean> datas) {
        super(layoutId, datas);
    }

    @Override
    protected void onBindData(final RecyclerViewHolder viewHolder, int position, final FunctionBean item) {

        // The image id goes through the same getResId lookup that the menu adapter uses with menu
        // codes.
        viewHolder.setImageResource(R.id.image, FunctionUtil.getResId(item.getImageId()));

        viewHolder.setText(R.id.name, item.getName());

    }

}
