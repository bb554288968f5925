/*
 * Holds one person's row, set once through the constructor, with no setters afterwards.
 */
package com.dortezo.xinyu.core.bean;

public class RoomUserBean {

    private String nickname;
    private String organizationName;
    private int type;
    private int userId;
    private int money;
    private int payStatus;

    public RoomUserBean(String nickname, String organizationName, int type, int userId, int money, int payStatus) {
        this.nickname = nickname;
        this.organizationName = organizationName;
        this.type = type;
        this.userId = userId;
        this.money = money;
        this.payStatus = payStatus;
    }

    public String getNickname() {
        return nickname;
    }

    public String getOrganizationName() {
        return organizationName;
    }

    /**
     * Widens the int field to double, so a stored 250 comes back as 250.0; no scaling is applied.
     */
    public double getMoney() {
        return money;
    }

    public int getPayStatus() {
        return payStatus;
    }
}
