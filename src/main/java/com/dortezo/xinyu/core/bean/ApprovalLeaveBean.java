/*
 * Five text fields with getters only; duration is text like the times, so arithmetic on it needs
 * parsing first.
 */
package com.dortezo.xinyu.core.bean;

public class ApprovalLeaveBean {

    private String leaveTypeName;
    private String duration;
    private String startTime;
    private String endTime;
    private String reason;

    public String getLeaveTypeName() {
        return leaveTypeName;
    }

    public String getDuration() {
        return duration;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getReason() {
        return reason;
    }
}
