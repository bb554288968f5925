/*
 * Read-only record of one user's duty entry: user id, userName, certNum, company id and an int
 * type, each left at its Java default unless filled from outside.
 */
package com.dortezo.xinyu.core.bean;

public class DutyBean {

    private int userId;
    private String userName;
    private String certNum;
    private int companyId;
    private int type;

    public int getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getCertNum() {
        return certNum;
    }

    public int getCompanyId() {
        return companyId;
    }

    public int getType() {
        return type;
    }
}
