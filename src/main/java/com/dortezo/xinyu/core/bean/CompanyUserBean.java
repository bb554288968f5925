/*
 * Read-only member entry that keeps two separate ints, id and userId, plus a nickname and orgName;
 * nothing here sets any field.
 */
package com.dortezo.xinyu.core.bean;

public class CompanyUserBean {

    private int id;
    private int userId;
    private String nickname;
    private String orgName;

    public int getId() {
        return id;
    }

    public int getUserId() {
        return userId;
    }

    public String getNickname() {
        return nickname;
    }

    public String getOrgName() {
        return orgName;
    }
}
