/*
 * Pairs an auth flag with an integer type; both are set in the only constructor and can be changed
 * through setters, and the class gives type no fixed values.
 */
package com.dortezo.xinyu.core.bean;

public class WebSendMessageBean {

    private boolean isAuth;
    private int     type;

    public WebSendMessageBean(boolean isAuth, int type) {
        this.isAuth = isAuth;
        this.type = type;
    }

    public boolean isAuth() {
        return isAuth;
    }

    public void setAuth(boolean auth) {
        isAuth = auth;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
