/*
 * Holds a named attendance rule as seven text fields that describe on-work and off-work time
 * windows. Each value is stored exactly as passed in and returned by its getter. Nothing parses
 * the strings, so the time format is whatever the caller supplies, and no order between start,
 * late, early and end times is checked. Unset fields read null.
 */
package com.dortezo.xinyu.core.bean;

public class AttendanceRuleBean {

    private String attendanceName;
    /**
     * Kept as String rather than a time type, so comparing these values needs parsing by the
     * caller. Plain string comparison only matches time order when every value shares one
     * fixed-width format.
     */
    private String offworkEarlyTime;
    private String offworkEndTime;
    private String offworkStartTime;
    private String onworkEndTime;
    private String onworkLateTime;
    private String onworkStartTime;

    public String getAttendanceName() {
        return attendanceName;
    }

    public void setAttendanceName(String attendanceName) {
        this.attendanceName = attendanceName;
    }

    public String getOffworkEarlyTime() {
        return offworkEarlyTime;
    }

    public void setOffworkEarlyTime(String offworkEarlyTime) {
        this.offworkEarlyTime = offworkEarlyTime;
    }

    public String getOffworkEndTime() {
        return offworkEndTime;
    }

    public void setOffworkEndTime(String offworkEndTime) {
        this.offworkEndTime = offworkEndTime;
    }

    public String getOffworkStartTime() {
        return offworkStartTime;
    }

    public void setOffworkStartTime(String offworkStartTime) {
        this.offworkStartTime = offworkStartTime;
    }

    public String getOnworkEndTime() {
        return onworkEndTime;
    }

    public void setOnworkEndTime(String onworkEndTime) {
        this.onworkEndTime = onworkEndTime;
    }

    public String getOnworkLateTime() {
        return onworkLateTime;
    }

    public void setOnworkLateTime(String onworkLateTime) {
        this.onworkLateTime = onworkLateTime;
    }

    public String getOnworkStartTime() {
        return onworkStartTime;
    }

    public void setOnworkStartTime(String onworkStartTime) {
        this.onworkStartTime = onworkStartTime;
    }
}
