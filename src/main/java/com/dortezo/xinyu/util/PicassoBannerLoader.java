package com.dortezo.xinyu.util;

import android.content.Context;
import android.widget.ImageView;

/**
 * Banner image loader that stretches the image to fill the banner.
 */
public class PicassoBannerLoader extends PicassoImageLoader {

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        super.displayImage(context, path, imageView);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
    }
}
