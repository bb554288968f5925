/*
 * One order record: a string id, an int verbStatus, the user's name and mobile, the order number,
 * the company name, and repayment and reserve times as longs.
 */
package com.dortezo.xinyu.core.bean;

public class OrderQrodeBean {

    /**
     * id is a String, so compare it with equals rather than ==.
     */
    private String id;
    private int verbStatus;
    private String userName;
    private String mobile;
    private String orderNo;
    private String companyName;
    private long repaymentTime;
    private long reserveTime;

    public String getId() {
        return id;
    }

    public int getVerbStatus() {
        return verbStatus;
    }

    public String getUserName() {
        return userName;
    }

    public String getMobile() {
        return mobile;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public String getCompanyName() {
        return companyName;
    }

    public long getRepaymentTime() {
        return repaymentTime;
    }

    public long getReserveTime() {
        return reserveTime;
    }
}
