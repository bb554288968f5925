/*
 * Front-camera preview drawn as a circle by forcing a square size and clipping to an oval outline.
 * The camera opens from surfaceCreated or openCamern, whichever comes when the other precondition
 * is met. Preview starts only once both the camera and the surface exist, and the camera is
 * released when the surface is destroyed.
 */
package com.dortezo.xinyu.view;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Outline;
import android.hardware.Camera;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.view.WindowManager;

/**
 * Square, circle-clipped preview of the front camera. The camera opens when the surface is ready
 * and the CAMERA permission is granted, or through openCamern once it is; pause(false) freezes the
 * preview (after a picture), pause(true) resumes it, closeCamera releases the camera.
 */
public class CircleCameraPreview extends SurfaceView implements SurfaceHolder.Callback {
    private Camera mCamera;
    /**
     * True between surfaceCreated and surfaceDestroyed; openCamern uses it to decide whether it
     * may start the preview now.
     */
    private boolean surfaceReady;

    public CircleCameraPreview(Context context) {
        this(context, null);
    }

    public CircleCameraPreview(Context context, AttributeSet attrs) {
        super(context, attrs);
        getHolder().addCallback(this);
        setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                // The oval fills the view bounds; with the square size from onMeasure it is a
                // circle.
                outline.setOval(0, 0, view.getWidth(), view.getHeight());
            }
        });
        setClipToOutline(true);
    }

    public Camera getmCamera() {
        return mCamera;
    }

    public void openCamern() {
        // Does nothing if the camera is already open or CAMERA is not granted, so callers can call
        // it again after permission is granted.
        if (mCamera != null || ContextCompat.checkSelfPermission(getContext(), Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED) return;
        // Camera 0 is used when no front-facing camera is found.
        int cameraId = 0;
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                cameraId = i;
                break;
            }
        }
        try {
            mCamera = Camera.open(cameraId);
            Camera.getCameraInfo(cameraId, info);
            int rotation = ((WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getRotation();
            int degrees = rotation == Surface.ROTATION_90 ? 90 : rotation == Surface.ROTATION_180 ? 180 : rotation == Surface.ROTATION_270 ? 270 : 0;
            // Front cameras mirror, so the sum is subtracted from 360. Example: front, orientation
            // 270, rotation 0 gives (360 - 270) % 360 = 90. Back, orientation 90, rotation 90
            // gives 0.
            mCamera.setDisplayOrientation(info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT
                    ? (360 - (info.orientation + degrees) % 360) % 360 : (info.orientation - degrees + 360) % 360);
            // If the surface is not ready yet, surfaceCreated starts the preview later.
            if (surfaceReady) startPreview();
        } catch (RuntimeException e) {
            e.printStackTrace();
            // Camera.open throws a RuntimeException when the camera is busy or fails; resetting to
            // null lets a later call retry.
            mCamera = null;
        }
    }

    private void startPreview() {
        try {
            mCamera.setPreviewDisplay(getHolder());
            mCamera.startPreview();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * resume true restarts the preview and false stops it; with no open camera it does nothing.
     */
    public void pause(boolean resume) {
        if (mCamera == null) return;
        if (resume) {
            mCamera.startPreview();
        } else {
            mCamera.stopPreview();
        }
    }

    public void closeCamera() {
        if (mCamera != null) {
            mCamera.stopPreview();
            mCamera.release();
            // Clearing the reference lets openCamern open the camera again.
            mCamera = null;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int w = getMeasuredWidth(), h = getMeasuredHeight();
        // Example: 300x0 gives 300x300, and 300x200 gives 200x200.
        int size = h == 0 ? w : w == 0 ? h : Math.min(w, h);
        setMeasuredDimension(size, size);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        surfaceReady = true;
        if (mCamera == null) {
            openCamern();
        } else {
            startPreview();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        surfaceReady = false;
        // Losing the surface, for example when the view is detached, always releases the camera;
        // surfaceCreated reopens it.
        closeCamera();
    }
}
