package com.dortezo.xinyu.ui.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.squareup.picasso.Picasso;
import com.dortezo.xinyu.R;
import com.dortezo.xinyu.core.bean.WorkMenuModel;
import com.dortezo.xinyu.util.FunctionUtil;

public class CompanyMenuAdapter extends BaseQuickAdapter<WorkMenuModel.MenusBean.ChildListBean,BaseViewHolder>{
    public CompanyMenuAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, final WorkMenuModel.MenusBean.ChildListBean item) {
       helper.setText(R.id.menu_name, item.getMenuName());
        ImageView view = helper.getView(R.id.iv_sort);
        if (!TextUtils.isEmpty(item.getImgUrl())) {
            // Picasso loads the icon only when the URL is non-empty.
            Picasso.with(mContext).load(item.getImgUrl()).into(view);
        } else {
            // Without a URL, any load still pending for this recycled ImageView is cancelled and
            // the image is cleared, so an earlier row's icon cannot appear here.
            Picasso.with(mContext).cancelRequest(view);
            view.setImageDrawable(null);
        }
        LinearLayout layout = helper.getView(R.id.layout_funtion);
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // mContext is cast to Activity, so the adapter only works inside an Activity.
                FunctionUtil.ToDo((Activity) mContext ,item.getMenuCode(),item.getUrl(), item.getMenuCode(),item.getMenuType());
            }
        });
    }
}
