/*
 * Crops an image to its centred square for Picasso.
 */
package com.dortezo.xinyu.util;

import android.graphics.Bitmap;

import com.squareup.picasso.Transformation;

/**
 * Picasso transformation: crops the centre square of the image.
 */
public class CropSquareTransformation implements Transformation {

    @Override
    public Bitmap transform(Bitmap source) {
        int size = Math.min(source.getWidth(), source.getHeight());
        // A 400x300 image gives size 300 and offsets (50, 0).
        Bitmap result = Bitmap.createBitmap(source, (source.getWidth() - size) / 2, (source.getHeight() - size) / 2, size, size);
        // The source is recycled only when a new bitmap was created.
        if (result != source) source.recycle();
        return result;
    }

    @Override
    public String key() {
        return "square";
    }
}
