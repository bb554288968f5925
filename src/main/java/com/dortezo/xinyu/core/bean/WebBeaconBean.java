/*
 * Holds major, minor, status and action from the constructor. With no getters, only reflection
 * reads them.
 */
package com.dortezo.xinyu.core.bean;

public class WebBeaconBean {

    private String major;
    private String minor;
    private int status;
    private String action;

    public WebBeaconBean(String major, String minor, int status, String action) {
        this.major = major;
        this.minor = minor;
        this.status = status;
        this.action = action;
    }
}
