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
import com.dortezo.xinyu.core.bean.WorkMenuModel;
import com.dortezo.xinyu.util.FunctionUtil;

import java.util.List;

public class HomeFuntionAdapter extends BaseQuickAdapter<WorkMenuModel.MenusBean.ChildListBean, BaseViewHolder> {

    public HomeFuntionAdapter(int layoutResId, List<WorkMenuModel.MenusBean.ChildListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final WorkMenuModel.MenusBean.ChildListBean item) {

        ImageView imgView = helper.getView(R.id.iv_home);

        // With an empty URL no load is started, so any pending load is cancelled and the view
        // is cleared.
        if (!TextUtils.isEmpty(item.getImgUrl())) {
            // The load is started on every bind, so Picasso retargets a recycled view to this
            // row's URL.
            Picasso.with(mContext).load(item.getImgUrl()).into(imgView);
        } else {
            Picasso.with(mContext).cancelRequest(imgView);
            imgView.setImageDrawable(null);
        }

        helper.setText(R.id.home_name, item.getMenuName());

        RelativeLayout rl = helper.getView(R.id.rl_home);
        rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The adapter's context is cast to Activity, so the list must be shown inside an
                // Activity.
                FunctionUtil.ToDo((Activity) mContext, item.getMenuCode(), item.getUrl(), item.getMenuCode(), item.getMenuType());
            }
        });

    }


}
