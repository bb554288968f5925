// Stand-in for the NetEase Yidun captcha SDK (com.netease.nis.captcha), written for this project.
package com.netease.nis.captcha;

import android.os.Handler;
import android.os.Looper;

/** The Yidun service cannot be reached here: validate() reports onError and shows nothing. */
public class Captcha {
    public enum CloseType { USER_CLOSE }

    private static final int ERROR_UNAVAILABLE = 501;
    private static final Captcha INSTANCE = new Captcha();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private CaptchaConfiguration configuration;

    public static Captcha getInstance() {
        return INSTANCE;
    }

    public void init(CaptchaConfiguration configuration) {
        this.configuration = configuration;
    }

    public void validate() {
        final CaptchaListener listener = configuration != null ? configuration.listener : null;
        if (listener == null) return;
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onError(ERROR_UNAVAILABLE, "captcha service unavailable");
            }
        });
    }

    public void dismissAllDialog() {
    }
}
