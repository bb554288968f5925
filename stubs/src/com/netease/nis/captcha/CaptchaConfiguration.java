// Stand-in for the NetEase Yidun captcha SDK (com.netease.nis.captcha), written for this project.
package com.netease.nis.captcha;

import android.content.Context;

public class CaptchaConfiguration {
    final CaptchaListener listener;

    CaptchaConfiguration(CaptchaListener listener) {
        this.listener = listener;
    }

    public static class Builder {
        private CaptchaListener listener;

        /**
         * This stub ignores captchaId, unlike the Yidun SDK.
         */
        public Builder captchaId(String captchaId) { return this; }
        public Builder listener(CaptchaListener listener) { this.listener = listener; return this; }
        public CaptchaConfiguration build(Context context) { return new CaptchaConfiguration(listener); }
    }
}
