/*
 * Holds a nickname and an account string, each read through a getter.
 */
package com.dortezo.xinyu.core.bean;

public class WatchSearchBean {

    private String nickname;
    private String account;

    public String getNickname() {
        return nickname;
    }

    public String getAccount() {
        return account;
    }
}
