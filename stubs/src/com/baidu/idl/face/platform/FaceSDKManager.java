// Stand-in for the Baidu face liveness SDK (com.baidu.idl.face.platform), written for this project.
package com.baidu.idl.face.platform;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;

public class FaceSDKManager {
    private static final FaceSDKManager INSTANCE = new FaceSDKManager();

    public static FaceSDKManager getInstance() {
        return INSTANCE;
    }

    /** There is no licence server or camera here, so the SDK never becomes ready. */
    public void initialize(Context context, String licenseId, String licenseFileName) {
        Log.w("FaceSDKManager", "face SDK unavailable: licence not verified, no camera");
    }

    public Bitmap scaleImage(Bitmap bitmap, int width, int height) {
        return bitmap == null ? null : Bitmap.createScaledBitmap(bitmap, width, height, true);
    }

    public void release() {
    }
}
