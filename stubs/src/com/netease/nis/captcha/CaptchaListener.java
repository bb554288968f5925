// Stand-in for the NetEase Yidun captcha SDK (com.netease.nis.captcha), written for this project.
package com.netease.nis.captcha;

public interface CaptchaListener {
    void onValidate(String result, String validate, String msg, String s2, String errValidate);

    void onClose(Captcha.CloseType closeType);

    void onCaptchaShow();

    void onError(int code, String msg);
}
