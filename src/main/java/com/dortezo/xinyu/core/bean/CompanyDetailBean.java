/*
 * Read-only profile of a company together with a person's details. It holds the company id, names,
 * address, code and codeAdd, an avatar and whether uploading one is allowed, and the person's
 * nickname, leader name and role name. It also holds status and disabled text, on-work and
 * off-work times, and an isRelation int. status, disabled and the work times are strings, so any
 * comparison or time parsing happens in calling code. allowUploadAvatar is the only boolean and
 * isRelation the only int, and none of them is assigned here.
 */
package com.dortezo.xinyu.core.bean;

public class CompanyDetailBean {

    private String companyId;
    private String companyName;
    private String companyNickName;
    private String companyAddress;
    private String code;
    private String codeAdd;
    private String avatar;
    private boolean allowUploadAvatar;
    private String nickName;
    private String leaderNickName;
    private String roleName;
    private String status;
    private String disabled;
    private String onworkTime;
    private String offworkTime;
    private int isRelation;

    public String getCompanyId() {
        return companyId;
    }

    public String getCompanyName() {
        return companyName;
    }

    public String getCompanyNickName() {
        return companyNickName;
    }

    public String getCompanyAddress() {
        return companyAddress;
    }

    public String getCode() {
        return code;
    }

    public String getCodeAdd() {
        return codeAdd;
    }

    public String getAvatar() {
        return avatar;
    }

    public boolean isAllowUploadAvatar() {
        return allowUploadAvatar;
    }

    public String getNickName() {
        return nickName;
    }

    public String getLeaderNickName() {
        return leaderNickName;
    }

    public String getRoleName() {
        return roleName;
    }

    public String getStatus() {
        return status;
    }

    public String getDisabled() {
        return disabled;
    }

    public String getOnworkTime() {
        return onworkTime;
    }

    public String getOffworkTime() {
        return offworkTime;
    }

    public int getIsRelation() {
        return isRelation;
    }
}
