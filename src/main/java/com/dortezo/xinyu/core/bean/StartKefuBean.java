/*
 * Holds a pid string and a URL, both read-only.
 */
package com.dortezo.xinyu.core.bean;

public class StartKefuBean {

    private String pid;
    private String url;

    public String getPid() {
        return pid;
    }

    public String getUrl() {
        return url;
    }
}
