/*
 * One advertised item: ids, image, url, title, an ext string, an int action code, and an int
 * authorization flag with its article text. Only getters exist, so every value comes from outside
 * the class, and unset ones stay 0 or null.
 */
package com.dortezo.xinyu.core.bean;

public class LifeData {

    private int id;
    private int advertisementid;
    private String image;
    private String url;
    private String title;
    private String ext;
    private int action;
    private int isAuthorization;
    private String authorizationArticle;

    public int getId() {
        return id;
    }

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

    public int getAction() {
        return action;
    }

    public int getIsAuthorization() {
        return isAuthorization;
    }

    public String getAuthorizationArticle() {
        return authorizationArticle;
    }
}
