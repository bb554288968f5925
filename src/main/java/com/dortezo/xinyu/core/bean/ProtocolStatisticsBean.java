/*
 * Holds per-organization user counts grouped by signing state, an organization id and name, a
 * level string and a boolean isOpen that the other fields do not affect. It implements
 * Serializable, so instances can go through Java serialization. Its fields are only ints, Strings
 * and a boolean, all of which serialize directly.
 */
package com.dortezo.xinyu.core.bean;

import java.io.Serializable;


public class ProtocolStatisticsBean implements Serializable {

    /**
     * Not one of the counts; its accessors are named isOpen and setOpen, so bean tools that derive
     * property names from accessors see a property called open rather than isOpen.
     */
    private boolean isOpen;

    public boolean isOpen() {
        return isOpen;
    }

    public void setOpen(boolean open) {
        isOpen = open;
    }

    private int organizationId;
    /**
     * The class does not enforce that the partially, unsigned and signed counts add up to
     * totalUserNum.
     */
    private int partiallyUserNum;
    private int unsignedUserNum;
    private int signedUserNum;
    private String organizationName;
    private int totalUserNum;
    private String departlevel;

    public String getDepartlevel() {
        return departlevel;
    }

    public void setDepartlevel(String departlevel) {
        this.departlevel = departlevel;
    }

    public int getOrganizationId() {
        return organizationId;
    }

    public void setOrganizationId(int organizationId) {
        this.organizationId = organizationId;
    }

    public String getOrganizationName() {
        return organizationName;
    }

    public void setOrganizationName(String organizationName) {
        this.organizationName = organizationName;
    }

    public int getPartiallyUserNum() {
        return partiallyUserNum;
    }

    public void setPartiallyUserNum(int partiallyUserNum) {
        this.partiallyUserNum = partiallyUserNum;
    }

    public int getSignedUserNum() {
        return signedUserNum;
    }

    public void setSignedUserNum(int signedUserNum) {
        this.signedUserNum = signedUserNum;
    }

    public int getTotalUserNum() {
        return totalUserNum;
    }

    public void setTotalUserNum(int totalUserNum) {
        this.totalUserNum = totalUserNum;
    }

    public int getUnsignedUserNum() {
        return unsignedUserNum;
    }

    public void setUnsignedUserNum(int unsignedUserNum) {
        this.unsignedUserNum = unsignedUserNum;
    }
}
