/*
 * One selectable meeting participant: user, company and organization ids, nickname and avatar. It
 * also has a check flag, which is the only mutable field and starts false.
 */
package com.dortezo.xinyu.core.bean;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the runtime derives one from the class shape, and any field
 * change stops older serialized copies from being read.
 */
public class MeetingUserBean implements Serializable {

    private int userId;
    private int userCompanyId;
    private int companyId;
    private int organizationId;
    private String nickname;
    private String avatar;
    private boolean check;

    public int getUserId() {
        return userId;
    }

    public int getUserCompanyId() {
        return userCompanyId;
    }

    public int getCompanyId() {
        return companyId;
    }

    public int getOrganizationId() {
        return organizationId;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
