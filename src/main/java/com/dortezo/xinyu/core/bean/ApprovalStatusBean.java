/*
 * Pairs a status name with its count text, and its only constructor requires both values.
 */
package com.dortezo.xinyu.core.bean;

public class ApprovalStatusBean {
    private String statusName;
    /**
     * The count is kept as a String, so callers turn numbers into text before building it, and no
     * numeric check is done.
     */
    private String countNum;

    public ApprovalStatusBean(String statusName, String countNum) {
        this.statusName = statusName;
        this.countNum = countNum;
    }

    public String getStatusName() {
        return statusName;
    }

    public void setStatusName(String statusName) {
        this.statusName = statusName;
    }

    public String getCountNum() {
        return countNum;
    }

    public void setCountNum(String countNum) {
        this.countNum = countNum;
    }
}
