package com.dortezo.xinyu.ui.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.squareup.picasso.Picasso;
import com.dortezo.xinyu.R;
import com.dortezo.xinyu.core.bean.WorkMenuModel;
import com.dortezo.xinyu.util.FunctionUtil;

import java.util.List;

public class MenuMoreAdapter extends BaseItemDraggableAdapter<WorkMenuModel.MenusBean.ChildListBean,BaseViewHolder> {

    public MenuMoreAdapter(int layoutResId, List<WorkMenuModel.MenusBean.ChildListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final WorkMenuModel.MenusBean.ChildListBean item) {
        helper.setText(R.id.menu_name,item.getMenuName());
        ImageView icon = helper.getView(R.id.iv_sort);
        if(!TextUtils.isEmpty(item.getImgUrl())){
            Picasso.with(mContext).load(item.getImgUrl()).into(icon);
        }

        LinearLayout despatch = helper.getView(R.id.layout_funtion);
        despatch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The context is cast to Activity, so the adapter must serve a list whose context
                // is an Activity, or this click throws ClassCastException.
                FunctionUtil.ToDo((Activity) mContext,item.getMenuCode(),item.getUrl(),item.getMenuCode(),item.getMenuType());
            }
        });
    }
}
