/*
 * Holds two URL strings, imgUrl and uploadUrl, each null until set and stored as given without
 * parsing or checks.
 */
package com.dortezo.xinyu.core.bean;

public class SafeUrlBean {

    private String imgUrl;
    private String uploadUrl;

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getUploadUrl() {
        return uploadUrl;
    }

    public void setUploadUrl(String uploadUrl) {
        this.uploadUrl = uploadUrl;
    }
}
