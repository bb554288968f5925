/*
 * Shows one image per grid cell, loaded with Picasso from the item's image URL, with
 * qrcode_default as the placeholder and the error image.
 */
package com.dortezo.xinyu.ui.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.squareup.picasso.Picasso;
import com.dortezo.xinyu.R;
import com.dortezo.xinyu.core.bean.LifeData;

public class LifeGridAdapter extends BaseQuickAdapter<LifeData, BaseViewHolder> {
    public LifeGridAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, LifeData item) {
         if (!TextUtils.isEmpty(item.getImage()))
             Picasso.with(mContext).load(item.getImage()).placeholder(R.mipmap.qrcode_default)
                .error(R.mipmap.qrcode_default).into((ImageView) helper.getView(R.id.image));
         else {
             // For an empty URL, any pending Picasso load on this recycled ImageView is cancelled
             // first, so a late result cannot overwrite the default image set next.
             Picasso.with(mContext).cancelRequest((ImageView) helper.getView(R.id.image));
             helper.setImageResource(R.id.image, R.mipmap.qrcode_default);
         }
    }
}
