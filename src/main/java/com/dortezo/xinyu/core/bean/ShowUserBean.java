/*
 * Holds a person's avatar, name and ids, set once by the constructor, plus a check flag that code
 * can flip later.
 */
package com.dortezo.xinyu.core.bean;

public class ShowUserBean {

    private String avatar;
    private int companyId;
    private String nickname;
    private int organizationId;
    private int userCompanyId;
    private int userId;
    /**
     * The constructor does not set it, so it starts false; setCheck is the only way to change it.
     */
    private boolean check;

    public ShowUserBean(String avatar, int companyId, String nickname, int organizationId, int userCompanyId, int userId) {
        this.avatar = avatar;
        this.companyId = companyId;
        this.nickname = nickname;
        this.organizationId = organizationId;
        this.userCompanyId = userCompanyId;
        this.userId = userId;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getNickname() {
        return nickname;
    }

    public int getUserCompanyId() {
        return userCompanyId;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
