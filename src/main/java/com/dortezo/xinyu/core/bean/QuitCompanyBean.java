/*
 * Describes one company record for a user who has left: the company name, a reason string, an int
 * id and the quit day kept as a string. Each accessor passes its value through unchanged.
 */
package com.dortezo.xinyu.core.bean;

/**
 * description：我的企业，离退
 */


public class QuitCompanyBean {

    private String companyName;
    private String disabledReason;
    private int userCompanyId;
    /**
     * Kept as text rather than a number, so no date parsing or range check happens here.
     */
    private String quitDay;

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getDisabledReason() {
        return disabledReason;
    }

    public void setDisabledReason(String disabledReason) {
        this.disabledReason = disabledReason;
    }

    public int getUserCompanyId() {
        return userCompanyId;
    }

    public void setUserCompanyId(int userCompanyId) {
        this.userCompanyId = userCompanyId;
    }

    public String getQuitDay() {
        return quitDay;
    }

    public void setQuitDay(String quitDay) {
        this.quitDay = quitDay;
    }
}
