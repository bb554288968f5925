/*
 * Binds each top-menu entry to a row. The menu name goes into the text view, and when the entry
 * has an image URL, Picasso loads that image into the title image view. With no URL the image view
 * is left as it was.
 */
package com.dortezo.xinyu.ui.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.squareup.picasso.Picasso;
import com.dortezo.xinyu.R;
import com.dortezo.xinyu.core.bean.WorkMenuModel;

public class MenuCenterAdapter extends BaseQuickAdapter<WorkMenuModel.TopMenusBean, BaseViewHolder> {


    public MenuCenterAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, final WorkMenuModel.TopMenusBean item) {
        ImageView mImage = helper.getView(R.id.image_title);
        if (!TextUtils.isEmpty(item.getImgUrl())) {
            Picasso.with(mContext).load(item.getImgUrl()).into(mImage);
        }
        helper.setText(R.id.center_menu,item.getMenuName());
    }
}
