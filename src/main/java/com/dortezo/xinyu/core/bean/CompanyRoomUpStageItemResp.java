/*
 * Read-only item holding a user nickname, organisation name, level name, an int sourceType code
 * and an int ticketPrice; nothing in the class assigns or validates these values.
 */
package com.dortezo.xinyu.core.bean;

public class CompanyRoomUpStageItemResp {

    private String userNickName;
    private String organizationName;
    private String levelName;
    private int sourceType;
    private int ticketPrice;

    public String getUserNickName() {
        return userNickName;
    }

    public String getOrganizationName() {
        return organizationName;
    }

    public String getLevelName() {
        return levelName;
    }

    public int getSourceType() {
        return sourceType;
    }

    public int getTicketPrice() {
        return ticketPrice;
    }
}
