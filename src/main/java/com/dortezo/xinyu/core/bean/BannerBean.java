/*
 * Read-only banner entry with an int id, image and action strings, a title and an ext string; no
 * field is assigned here, so unset strings read as null.
 */
package com.dortezo.xinyu.core.bean;

public class BannerBean {

    private int bannerId;
    private String bannerImage;
    private String bannerAction;
    private String title;
    private String ext;

    public int getBannerId() {
        return bannerId;
    }

    public String getBannerImage() {
        return bannerImage;
    }

    public String getBannerAction() {
        return bannerAction;
    }

    public String getTitle() {
        return title;
    }

    public String getExt() {
        return ext;
    }
}
