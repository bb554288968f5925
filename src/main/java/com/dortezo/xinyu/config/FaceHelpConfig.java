package com.dortezo.xinyu.config;

import android.app.Activity;

import com.baidu.idl.face.platform.FaceSDKManager;

/**
 * Sets up the Baidu face SDK licence before a liveness screen uses it.
 */
public class FaceHelpConfig {

    private static final String LICENSE_ID = "YOUR_FACE_LICENSE_ID";
    private static final String LICENSE_FILE = "idl-license.face-android";
    private static final FaceHelpConfig INSTANCE = new FaceHelpConfig();

    public static FaceHelpConfig getInstance() {
        return INSTANCE;
    }

    public void initLicense(Activity activity) {
        FaceSDKManager.getInstance().initialize(activity.getApplicationContext(), LICENSE_ID, LICENSE_FILE);
    }
}
