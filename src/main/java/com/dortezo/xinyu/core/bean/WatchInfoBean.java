/*
 * Holds an int light value, a status text and a company name, all read-only.
 */
package com.dortezo.xinyu.core.bean;

public class WatchInfoBean {

    private int light;
    private String statusInfo;
    private String companyName;

    public int getLight() {
        return light;
    }

    public String getStatusInfo() {
        return statusInfo;
    }

    public String getCompanyName() {
        return companyName;
    }
}
