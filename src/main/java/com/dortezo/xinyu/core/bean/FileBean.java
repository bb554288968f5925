/*
 * Holds one url string, which stays null until filled from outside.
 */
package com.dortezo.xinyu.core.bean;

public class FileBean {

    private String url;

    public String getUrl() {
        return url;
    }
}
