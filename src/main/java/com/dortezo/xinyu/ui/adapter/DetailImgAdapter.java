/*
 * Shows each string as an image URL that Picasso loads into the row's image view, with the same
 * default picture while loading and when the load fails.
 */
package com.dortezo.xinyu.ui.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.squareup.picasso.Picasso;
import com.dortezo.xinyu.R;

public class DetailImgAdapter extends BaseQuickAdapter<String, BaseViewHolder> {


    public DetailImgAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {

        ImageView fileImg = helper.getView(R.id.file_img);

        Picasso.with(mContext).load(item)
                .error(R.mipmap.img_default)
                .placeholder(R.mipmap.img_default)
                .into(fileImg);


    }
}
