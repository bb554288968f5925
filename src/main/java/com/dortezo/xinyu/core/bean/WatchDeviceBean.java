/*
 * Holds a title and a company name with an isLight int; the flag is a number, not a boolean.
 */
package com.dortezo.xinyu.core.bean;

public class WatchDeviceBean {

    private String title;
    private String companyName;
    private int isLight;

    public String getTitle() {
        return title;
    }

    public String getCompanyName() {
        return companyName;
    }

    public int getIsLight() {
        return isLight;
    }
}
