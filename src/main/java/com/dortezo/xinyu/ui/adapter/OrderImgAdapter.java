/*
 * Loads each image URL string into the row's image view through Picasso, scaled to fit and
 * center-cropped.
 */
package com.dortezo.xinyu.ui.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.squareup.picasso.Picasso;
import com.dortezo.xinyu.R;

public class OrderImgAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public OrderImgAdapter(int layoutResId){
        super(layoutResId);
    }
    @Override
    protected void convert(BaseViewHolder helper, String item) {

        ImageView imageView = (ImageView)helper.getView(R.id.order_img);
        // An empty or null URL makes no load call, so the view keeps whatever it already shows.
        if(!TextUtils.isEmpty(item)){
        Picasso.with(mContext).load(item).fit().centerCrop().into(imageView);
        }
    }
}
