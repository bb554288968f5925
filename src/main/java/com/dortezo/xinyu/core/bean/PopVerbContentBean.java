/*
 * Read-only pair of a text field, named context, and a url string.
 */
package com.dortezo.xinyu.core.bean;

public class PopVerbContentBean {

    private String context;
    private String url;

    public String getContext() {
        return context;
    }

    public String getUrl() {
        return url;
    }
}
