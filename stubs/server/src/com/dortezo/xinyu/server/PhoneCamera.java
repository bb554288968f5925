// Stand-in for the phone's cameras (android.hardware.Camera and camera2), written for this project: a front camera on
// Robolectric's ShadowCamera, a back and a front camera on its camera2 shadows.
package com.dortezo.xinyu.server;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.hardware.camera2.CameraCharacteristics;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.util.Size;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowCameraManager;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.StreamConfigurationMapBuilder;

import java.io.ByteArrayOutputStream;
import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * The phone's camera, registered as Camera's shadow in robolectric.properties. Installed (the tests and the start
 * command, {@link #install()}), the phone has one front camera, and each SurfaceView on a screen that comes to the
 * front has its surface created, as the window does on a device, so the app's preview opens the camera itself. A
 * picture taken hands the JPEG callback a plain placeholder photo (a pale face-toned 480x640 JPEG).
 * <p>
 * For camera2 the phone has cameras "0" (back) and "1" (front), which output 1920x1080 and 1280x720 and detect faces
 * (simple mode); they open and take capture sessions on Robolectric's camera2 shadows. Each TextureView on such a
 * screen gets its SurfaceTexture and its listener hears so, and the phone's storage is mounted; recording is
 * {@link PhoneRecorder}.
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
        ShadowCameraManager cameras = Shadow.extract(app.getSystemService(Context.CAMERA_SERVICE));
        cameras.addCamera("0", camera2(CameraCharacteristics.LENS_FACING_BACK, 90));
        cameras.addCamera("1", camera2(CameraCharacteristics.LENS_FACING_FRONT, 270));
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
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

    /** A camera2 camera facing that way, its sensor turned by the degrees. */
    private static CameraCharacteristics camera2(int facing, int orientation) {
        CameraCharacteristics c = ShadowCameraCharacteristics.newCameraCharacteristics();
        ShadowCameraCharacteristics shadow = Shadow.extract(c);
        shadow.set(CameraCharacteristics.LENS_FACING, facing);
        shadow.set(CameraCharacteristics.SENSOR_ORIENTATION, orientation);
        shadow.set(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP, StreamConfigurationMapBuilder.newBuilder()
                .addOutputSize(new Size(1920, 1080)).addOutputSize(new Size(1280, 720)).build());
        shadow.set(CameraCharacteristics.STATISTICS_INFO_AVAILABLE_FACE_DETECT_MODES, new int[]{
                CameraCharacteristics.STATISTICS_FACE_DETECT_MODE_OFF, CameraCharacteristics.STATISTICS_FACE_DETECT_MODE_SIMPLE});
        return c;
    }

    /**
     * Tells the callbacks of each SurfaceView under the view that its surface is created, once a surface, and gives
     * each TextureView without one its SurfaceTexture, telling its listener.
     */
    private static void surfaces(View v, Set<SurfaceHolder> created) {
        if (v instanceof SurfaceView) {
            ShadowSurfaceView.FakeSurfaceHolder holder = ((ShadowSurfaceView) Shadow.extract(v)).getFakeSurfaceHolder();
            if (created.add(holder)) {
                for (SurfaceHolder.Callback c : holder.getCallbacks().toArray(new SurfaceHolder.Callback[0])) c.surfaceCreated(holder);
            }
        }
        if (v instanceof TextureView && ((TextureView) v).getSurfaceTexture() == null) {
            TextureView t = (TextureView) v;
            SurfaceTexture texture = new SurfaceTexture(false);
            t.setSurfaceTexture(texture);
            if (t.getSurfaceTextureListener() != null) t.getSurfaceTextureListener().onSurfaceTextureAvailable(texture, t.getWidth(), t.getHeight());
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
