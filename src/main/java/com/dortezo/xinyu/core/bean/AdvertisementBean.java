/*
 * Read-only record of one advertisement: ten fields, each exposed by a getter. No constructor or
 * setter assigns them, so an instance made with new holds 0 or null throughout.
 */
package com.dortezo.xinyu.core.bean;

public class AdvertisementBean {

    private int advertisementid;
    private String image;
    private String url;
    private String title;
    private String ext;
    private int type;
    private int action;
    private int second;
    /**
     * An int rather than a boolean; the getter returns the raw number.
     */
    private int isAuthorization;
    private String authorizationArticle;

    public int getAdvertisementid() {
        return advertisementid;
    }

    public String getImage() {
        return image;
    }

    public String getUrl() {
        return url;
    }

    public String getTitle() {
        return title;
    }

    public String getExt() {
        return ext;
    }

    public int getType() {
        return type;
    }

    public int getAction() {
        return action;
    }

    /**
     * The unit is not fixed here; the raw int is returned unchanged.
     */
    public int getSecond() {
        return second;
    }

    public int getIsAuthorization() {
        return isAuthorization;
    }

    public String getAuthorizationArticle() {
        return authorizationArticle;
    }
}
