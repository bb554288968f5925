/*
 * Read-only pair of an int userCompanyId and a nickname, both set only by reflection.
 */
package com.dortezo.xinyu.core.bean;

public class ProtocolInsideBean {

    private int userCompanyId;
    private String nickname;

    public int getUserCompanyId() {
        return userCompanyId;
    }

    public String getNickname() {
        return nickname;
    }
}
