// Stand-in for the NetEase Yidun liveness SDK (com.netease.nis.alivedetected), written for this project.
package com.netease.nis.alivedetected;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/** There is no camera here: startDetect() reports onError, so no liveness check ever passes. */
public class AliveDetector {
    private static final int ERROR_NO_CAMERA = 3;
    private static final AliveDetector INSTANCE = new AliveDetector();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private DetectedListener listener;

    public static AliveDetector getInstance() {
        return INSTANCE;
    }

    public void init(Context context, NISCameraPreview preview, String businessId) {
    }

    public void setDetectedListener(DetectedListener listener) {
        this.listener = listener;
    }

    public void setTimeOut(long timeOut) {
    }

    public void startDetect() {
        final DetectedListener l = listener;
        if (l == null) return;
        handler.post(new Runnable() {
            @Override
            public void run() {
                l.onError(ERROR_NO_CAMERA, "no camera available", "");
            }
        });
    }

    public void stopDetect() {
        handler.removeCallbacksAndMessages(null);
    }

    public void destroy() {
        stopDetect();
        listener = null;
    }
}
