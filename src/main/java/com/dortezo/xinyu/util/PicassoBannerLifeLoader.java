/*
 * Banner loader that fills the view and rounds the image's corners through RoundTransform.
 */
package com.dortezo.xinyu.util;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.dortezo.xinyu.R;
import com.squareup.picasso.Picasso;
import com.youth.banner.loader.ImageLoader;

/**
 * Banner image loader for the "life circle" cards: the image with rounded corners.
 */
public class PicassoBannerLifeLoader extends ImageLoader {

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        // A null or empty path shows the default advert directly, without calling Picasso.
        if (path == null || TextUtils.isEmpty(path.toString())) {
            imageView.setImageResource(R.mipmap.default_adv);
            return;
        }
        // The default image shows while loading; unlike PicassoImageLoader, no error image is set.
        Picasso.with(context).load(path.toString()).transform(new RoundTransform()).placeholder(R.mipmap.default_adv).into(imageView);
    }
}
