/*
 * Holds organization, nickname and title strings with three ints: an amount, a delay in days and a
 * pay status, all read-only.
 */
package com.dortezo.xinyu.core.bean;

public class WeekDetailBean {

    private String organizationName;
    private String nickname;
    private String title;
    /**
     * An int, so no fractional part is held.
     */
    private int amount;
    private int delayDays;
    private int payStatus;

    public String getOrganizationName() {
        return organizationName;
    }

    public String getNickname() {
        return nickname;
    }

    public String getTitle() {
        return title;
    }

    public int getAmount() {
        return amount;
    }

    public int getDelayDays() {
        return delayDays;
    }

    public int getPayStatus() {
        return payStatus;
    }
}
