/*
 * One menu entry: id, name, image url, address, an int menu type, a menuCode string, an int isAuth
 * flag and authorization article text. All of these are filled from outside and read 0 or null
 * when absent.
 */
package com.dortezo.xinyu.core.bean;

public class OtherMenuBean {

    private int id;
    private String menuName;
    private String imageUrl;
    private String address;
    private int menuType;
    private String menuCode;
    private int isAuth;
    private String authorizationArticle;

    public int getId() {
        return id;
    }

    public String getMenuName() {
        return menuName;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getAddress() {
        return address;
    }

    public int getMenuType() {
        return menuType;
    }

    public String getMenuCode() {
        return menuCode;
    }

    public int getIsAuth() {
        return isAuth;
    }

    public String getAuthorizationArticle() {
        return authorizationArticle;
    }
}
