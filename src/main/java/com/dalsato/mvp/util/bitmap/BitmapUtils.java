package com.dalsato.mvp.util.bitmap;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Image files for camera captures and picked pictures, bounded decoding and saving.
 */
public class BitmapUtils {

    /**
     * A new, not yet existing JPEG file in the app's own pictures folder (cache folder when no
     * external storage is mounted); each call gives another name.
     */
    public static File getJseImageFile(Context context) {
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) dir = new File(context.getCacheDir(), "images");
        if (!dir.exists()) dir.mkdirs();
        return new File(dir, "IMG_" + System.currentTimeMillis() + "_" + (int) (Math.random() * 1000) + ".jpg");
    }

    public static Uri getJseImageFileUri(Context context) {
        return Uri.fromFile(getJseImageFile(context));
    }

    /**
     * Decodes the image at uri, sampled down by powers of two until it fits maxWidth x maxHeight;
     * null when it cannot be read.
     */
    public static Bitmap decode(Context context, Uri uri, int maxWidth, int maxHeight) {
        try {
            BitmapFactory.Options opts = new BitmapFactory.Options();
            opts.inJustDecodeBounds = true;
            try (InputStream in = context.getContentResolver().openInputStream(uri)) {
                BitmapFactory.decodeStream(in, null, opts);
            }
            int sample = 1;
            while (maxWidth > 0 && maxHeight > 0
                    && (opts.outWidth / sample > maxWidth || opts.outHeight / sample > maxHeight)) {
                sample *= 2;
            }
            opts = new BitmapFactory.Options();
            opts.inSampleSize = sample;
            try (InputStream in = context.getContentResolver().openInputStream(uri)) {
                return BitmapFactory.decodeStream(in, null, opts);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /** Writes the bitmap to file as JPEG (quality 100), creating missing folders. */
    public static void saveBitmap(File file, Bitmap bitmap) {
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) parent.mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out)) {
                throw new IOException("JPEG encoding failed");
            }
            out.flush();
        } catch (Exception e) {
            e.printStackTrace();
            file.delete();
            throw new RuntimeException("Could not write " + file, e);
        }
    }
}
