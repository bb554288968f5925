// Stand-in for the phone's camera (android.hardware.Camera), written for this project: a front camera on Robolectric's ShadowCamera.
package com.dortezo.xinyu.server;

import android.app.Activity;
import android.app.Application;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowSurfaceView;

import java.io.ByteArrayOutputStream;
import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * The phone's camera, registered as Camera's shadow in robolectric.properties. Installed (the tests and the start
 * command, {@link #install()}), the phone has one front camera, and each SurfaceView on a screen that comes to the
 * front has its surface created, as the window does on a device, so the app's preview opens the camera itself. A
 * picture taken hands the JPEG callback a plain placeholder photo (a pale face-toned 480x640 JPEG).
 */
@Implements(Camera.class)
public class PhoneCamera extends ShadowCamera {
    private static Application installedOn;
    @RealObject
    private Camera camera;

    /** Puts the front camera on the phone and lets the screens' surfaces come (once per test's application). */
    public static synchronized void install() {
        Application app = RuntimeEnvironment.getApplication();
        if (app == installedOn) return;
        installedOn = app;
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        front.orientation = 270;
        addCameraInfo(0, front);
        final Set<SurfaceHolder> created = Collections.newSetFromMap(new WeakHashMap<>());
        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityResumed(final Activity a) {
                new Handler(Looper.getMainLooper()).post(() -> surfaces(a.getWindow().getDecorView(), created));
            }

            @Override
            public void onActivityCreated(Activity a, Bundle state) {
            }

            @Override
            public void onActivityStarted(Activity a) {
            }

            @Override
            public void onActivityPaused(Activity a) {
            }

            @Override
            public void onActivityStopped(Activity a) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity a, Bundle state) {
            }

            @Override
            public void onActivityDestroyed(Activity a) {
            }
        });
    }

    /** Tells the callbacks of each SurfaceView under the view that its surface is created, once a surface. */
    private static void surfaces(View v, Set<SurfaceHolder> created) {
        if (v instanceof SurfaceView) {
            ShadowSurfaceView.FakeSurfaceHolder holder = ((ShadowSurfaceView) Shadow.extract(v)).getFakeSurfaceHolder();
            if (created.add(holder)) {
                for (SurfaceHolder.Callback c : holder.getCallbacks().toArray(new SurfaceHolder.Callback[0])) c.surfaceCreated(holder);
            }
        }
        if (v instanceof ViewGroup) {
            for (int k = 0; k < ((ViewGroup) v).getChildCount(); k++) surfaces(((ViewGroup) v).getChildAt(k), created);
        }
    }

    @Implementation
    @Override
    protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw, Camera.PictureCallback jpeg) {
        super.takePicture(shutter, raw, null);
        if (jpeg == null) return;
        Bitmap photo = Bitmap.createBitmap(480, 640, Bitmap.Config.ARGB_8888);
        photo.eraseColor(0xfff5d6c6);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        photo.compress(Bitmap.CompressFormat.JPEG, 90, out);
        jpeg.onPictureTaken(out.toByteArray(), camera);
    }
}
