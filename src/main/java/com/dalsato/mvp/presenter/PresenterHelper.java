package com.dalsato.mvp.presenter;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import com.dalsato.mvp.util.bitmap.BitmapUtils;
import com.dalsato.mvp.view.AppDelegate;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Shared work of the presenter bases: building the view delegate named by the generic type
 * argument, and the camera / gallery round trip.
 */
final class PresenterHelper {
    static final int REQUEST_CAMERA = 7101;
    static final int REQUEST_GALLERY = 7102;
    static final String KEY_CAMERA_FILE = "mvp_camera_file";

    private PresenterHelper() {
    }

    /** Instantiates the first AppDelegate subclass found among the generic superclass arguments. */
    @SuppressWarnings("unchecked")
    static <T extends AppDelegate> T newDelegate(Object presenter) {
        for (Class<?> c = presenter.getClass(); c != null; c = c.getSuperclass()) {
            Type type = c.getGenericSuperclass();
            if (!(type instanceof ParameterizedType)) continue;
            for (Type arg : ((ParameterizedType) type).getActualTypeArguments()) {
                if (arg instanceof Class && AppDelegate.class.isAssignableFrom((Class<?>) arg)) {
                    try {
                        return (T) ((Class<?>) arg).newInstance();
                    } catch (Exception e) {
                        throw new RuntimeException("cannot create view delegate " + arg, e);
                    }
                }
            }
        }
        throw new IllegalStateException(presenter.getClass() + " names no AppDelegate type");
    }

    /** Capture intent writing into file, shared through the app's FileProvider where required. */
    static Intent cameraIntent(Activity activity, File file) {
        Uri uri;
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            try {
                uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", file);
            } catch (IllegalArgumentException e) {
                uri = Uri.fromFile(file);
            }
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(file);
        }
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        return intent;
    }

    static Intent galleryIntent() {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        return intent;
    }

    /**
     * Turns a camera or gallery result into a "file://" uri string, or null when the request is
     * not ours, was cancelled or gave nothing readable. Picked content is copied into a local file.
     */
    static String imageResult(Activity activity, int requestCode, int resultCode, Intent data, String cameraFile) {
        if (resultCode != Activity.RESULT_OK || activity == null) return null;
        if (requestCode == REQUEST_CAMERA) {
            if (cameraFile == null) return null;
            File file = new File(cameraFile);
            return file.length() > 0 ? Uri.fromFile(file).toString() : null;
        }
        if (requestCode != REQUEST_GALLERY || data == null || data.getData() == null) return null;
        Uri uri = data.getData();
        if ("file".equals(uri.getScheme())) return uri.toString();
        File file = BitmapUtils.getJseImageFile(activity);
        try (InputStream in = activity.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            if (in == null) return null;
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return Uri.fromFile(file).toString();
    }
}
