/*
 * Carries two int flags, each 0 by default and passed through its getter and setter unchanged; the
 * class itself never interprets their values.
 */
package com.dortezo.xinyu.core.bean;


public class NeedSignBean {

    private int isNeedSign;
    private int isNeedPromiseVideo;

    public int getIsNeedPromiseVideo() {
        return isNeedPromiseVideo;
    }

    public void setIsNeedPromiseVideo(int isNeedPromiseVideo) {
        this.isNeedPromiseVideo = isNeedPromiseVideo;
    }

    public int getIsNeedSign() {
        return isNeedSign;
    }

    public void setIsNeedSign(int isNeedSign) {
        this.isNeedSign = isNeedSign;
    }
}
