/*
 * Read-only detail holding a remark, meetingImgs as one string rather than a list, an int bbStatus
 * and a bbRemark string.
 */
package com.dortezo.xinyu.core.bean;

public class ReportDetailBean {

    private String remark;
    private String meetingImgs;
    private int bbStatus;
    private String bbRemark;

    public String getRemark() {
        return remark;
    }

    public String getMeetingImgs() {
        return meetingImgs;
    }

    public int getBbStatus() {
        return bbStatus;
    }

    public String getBbRemark() {
        return bbRemark;
    }
}
