/*
 * Binds each photo URL to an image cell through Picasso and, on a tap, opens a HeadViewDialog
 * built with that same URL.
 */
package com.dortezo.xinyu.ui.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.squareup.picasso.Picasso;
import com.dortezo.xinyu.R;
import com.dortezo.xinyu.view.HeadViewDialog;

import java.util.List;

/**
 * Photos attached to a meeting sign-in report; tapping one opens it large.
 */
public class MeetingImageAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public MeetingImageAdapter(int layoutResId, List<String> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final String item) {
        ImageView imageView = helper.getView(R.id.meet_add);
        // Empty or null URLs are not loaded; for the others the default image serves as both
        // placeholder and error image.
        if (!TextUtils.isEmpty(item)) {
            Picasso.with(mContext).load(item).error(R.mipmap.img_default).placeholder(R.mipmap.img_default).into(imageView);
        }
        // Set again on every bind, so the listener always carries the URL of the row now shown,
        // even when that URL is empty.
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new HeadViewDialog(mContext, item).show();
            }
        });
    }
}
