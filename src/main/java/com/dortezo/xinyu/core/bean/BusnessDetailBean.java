/*
 * Read-only detail of a logged occurrence with a company nickname, an int type, a long occursTime,
 * an int address type plus free-text address, an int urgency, who added it and when, and the
 * details text. The codes are bare ints that are not defined here. Nothing in the class assigns a
 * field, so unset values read as 0 or null.
 */
package com.dortezo.xinyu.core.bean;

public class BusnessDetailBean {

    private String companyNickname;
    private int type;
    private long occursTime;
    private int occursAddressType;
    private String occursAddressDerails;
    private int occursUrgency;
    private String addUserName;
    private long addTime;
    private String details;

    public String getCompanyNickname() {
        return companyNickname;
    }

    public int getType() {
        return type;
    }

    public long getOccursTime() {
        return occursTime;
    }

    public int getOccursAddressType() {
        return occursAddressType;
    }

    public String getOccursAddressDerails() {
        return occursAddressDerails;
    }

    public int getOccursUrgency() {
        return occursUrgency;
    }

    public String getAddUserName() {
        return addUserName;
    }

    public long getAddTime() {
        return addTime;
    }

    public String getDetails() {
        return details;
    }
}
