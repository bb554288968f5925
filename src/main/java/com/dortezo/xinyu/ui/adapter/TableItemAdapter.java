package com.dortezo.xinyu.ui.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.squareup.picasso.Picasso;
import com.dortezo.xinyu.R;
import com.dortezo.xinyu.config.Skip;
import com.dortezo.xinyu.core.bean.WorkMenuModel;
import com.dortezo.xinyu.util.FunctionUtil;

import java.util.List;

public class TableItemAdapter extends BaseQuickAdapter<WorkMenuModel.MenusBean.ChildListBean, BaseViewHolder> {

    /**
     * Kept apart from the rows being displayed and forwarded whole when the more tile is tapped.
     */
    private final List<WorkMenuModel.MenusBean.ChildListBean> realBeanList;
    // 控制签到审批的红色提示
    private boolean isShow = false;

    public TableItemAdapter(int layoutResId, List<WorkMenuModel.MenusBean.ChildListBean> data, List<WorkMenuModel.MenusBean.ChildListBean> realBeanList, boolean isShow) {
        super(layoutResId, data);
        this.isShow = isShow;
        this.realBeanList = realBeanList;
    }

    @Override
    protected void convert(BaseViewHolder helper, final WorkMenuModel.MenusBean.ChildListBean item) {
        ImageView view = helper.getView(R.id.image);
        // getMenuCode must be non-null, since equals is called on it here, for the red dot and in
        // the tap handler.
        if (item.getMenuCode().equals("0")) {
            view.setImageResource(R.mipmap.table_more);
        } else {
            // With an empty imgUrl the ImageView is left untouched, so a recycled tile keeps
            // whatever icon it showed before.
            if (!TextUtils.isEmpty(item.getImgUrl())) {
                Picasso.with(mContext).load(item.getImgUrl()).into(view);
            }
        }

        // An empty menu name likewise leaves the label from the tile's previous bind.
        if (!TextUtils.isEmpty(item.getMenuName())) {
            helper.setText(R.id.table_name, item.getMenuName());
        }
        helper.setVisible(R.id.red_circle, item.getMenuCode().equals("approval") && isShow);

        RelativeLayout rlTable = helper.getView(R.id.rl_table);
        rlTable.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 判断下菜单类型

                if (item.getMenuCode().equals("0")) {
                    // 跳转新页面，把集合传过去
                    Skip.toMenuMore(mContext, realBeanList);
                } else {
                    // mContext is cast to Activity, so the list must live inside an Activity. The
                    // menu code is passed as both the first and the third argument.
                    FunctionUtil.ToDo((Activity) mContext, item.getMenuCode(), item.getUrl(), item.getMenuCode(), item.getMenuType());
                }
            }
        });
    }
}
