/*
 * Holds one read-only url string, which stays null unless filled from outside.
 */
package com.dortezo.xinyu.core.bean;

public class CreateElectronBean {

    private String url;

    public String getUrl() {
        return url;
    }
}
