package com.dortezo.xinyu.ui.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dortezo.xinyu.R;
import com.dortezo.xinyu.core.bean.UserMenuBean;
import com.dortezo.xinyu.ui.adapter.base.RecyclerAdapter;
import com.dortezo.xinyu.ui.adapter.base.RecyclerViewHolder;
import com.dortezo.xinyu.util.FunctionUtil;

import java.util.List;

public class FunctionAdapter extends RecyclerAdapter<UserMenuBean.MenusBean.BaseBean, RecyclerView.ViewHolder> {

    public FunctionAdapter(int layoutId, List<UserMenuBean.MenusBean.BaseBean> datas) {
        super(layoutId, datas);
    }

    private boolean isShow = false;

    /**
     * Redraws all rows because the badge flag is shared by the whole adapter rather than held per
     * item.
     */
    public void setShow(boolean show) {
        isShow = show;
        notifyDataSetChanged();
    }

    @Override
    protected void onBindData(final RecyclerViewHolder viewHolder, int position, final UserMenuBean.MenusBean.BaseBean item) {

        viewHolder.setImageResource(R.id.image, FunctionUtil.getResId(item.getMenuCode())
        );

        viewHolder.setText(R.id.name, item.getMenuName());

        // The menu code must not be null, because equals is called on it.
        if (item.getMenuCode().equals("approval") && isShow) {
            viewHolder.setVisibility(R.id.red_circle, View.VISIBLE);
        } else {
            viewHolder.setVisibility(R.id.red_circle, View.GONE);
        }

        viewHolder.findViewById(R.id.image).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The holder's context is cast to Activity, so this list must be shown inside an
                // Activity.
                FunctionUtil.ToDo((Activity) viewHolder.getContext(), item.getMenuCode(), item.getUrl(), item.getMenuCode(), item.getMenuType());
            }
        });

    }

}
