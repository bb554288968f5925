/*
 * Holds one URL string, jsapiPayUrl, with a plain getter and setter.
 */
package com.dortezo.xinyu.core.bean;

public class ZfbBean {

    private String jsapiPayUrl;

    public String getJsapiPayUrl() {
        return jsapiPayUrl;
    }

    public void setJsapiPayUrl(String jsapiPayUrl) {
        this.jsapiPayUrl = jsapiPayUrl;
    }

}
