/*
 * Read-only reservation row with an id, the customer name and mobile, the reserving user's name, a
 * named period with string start and end times, and a remark.
 */
package com.dortezo.xinyu.core.bean;

public class BoxReservesBean {

    private int id;
    private String custName;
    private String custMobile;
    private String reserveUserName;
    private String periodName;
    private String periodStartTime;
    private String periodEndTime;
    private String remark;
    /**
     * isSelected is the only public, mutable field; it starts false, and other code toggles it
     * directly since there is no setter.
     */
    public boolean isSelected;

    public int getId() {
        return id;
    }

    public String getCustName() {
        return custName;
    }

    public String getCustMobile() {
        return custMobile;
    }

    public String getReserveUserName() {
        return reserveUserName;
    }

    public String getPeriodName() {
        return periodName;
    }

    public String getPeriodStartTime() {
        return periodStartTime;
    }

    public String getPeriodEndTime() {
        return periodEndTime;
    }

    public String getRemark() {
        return remark;
    }
}
