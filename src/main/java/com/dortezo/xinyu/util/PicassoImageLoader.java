package com.dortezo.xinyu.util;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.dortezo.xinyu.R;
import com.squareup.picasso.Picasso;
import com.youth.banner.loader.ImageLoader;

/**
 * Banner image loader: the image URL, centre-cropped, with the default advert image while loading
 * or when the URL is empty or fails.
 */
public class PicassoImageLoader extends ImageLoader {

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        if (path == null || TextUtils.isEmpty(path.toString())) {
            imageView.setImageResource(R.mipmap.default_adv);
            return;
        }
        Picasso.with(context).load(path.toString()).placeholder(R.mipmap.default_adv).error(R.mipmap.adver_error).into(imageView);
    }
}
