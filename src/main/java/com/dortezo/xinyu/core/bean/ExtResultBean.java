/*
 * Holds one flag, video, which reads false unless set from outside.
 */
package com.dortezo.xinyu.core.bean;

public class ExtResultBean {

    private boolean video;

    public boolean isVideo() {
        return video;
    }
}
