/*
 * Holds one attendance rule: an id, a name and two clock times kept as strings, such as 15:00 and
 * 17:00 in the sample. Setters store the text as given, so no format check happens here.
 */
package com.dortezo.xinyu.core.bean;

/**
 *  @pname com.dortezo.xinyu.core.bean
 */
public class SignRuleBean {

    /**
     * id : 1
     * onworkLateTime : 15:00
     * offworkEarlyTime : 17:00
     */

    private int id;
    private String attendanceName;
    /**
     * Comparing these times as text gives clock order only while both use two-digit hours, e.g.
     * 09:00 before 15:00.
     */
    private String onworkLateTime;
    private String offworkEarlyTime;

    public String getAttendanceName() {
        return attendanceName;
    }

    public void setAttendanceName(String attendanceName) {
        this.attendanceName = attendanceName;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getOffworkEarlyTime() {
        return offworkEarlyTime;
    }

    public void setOffworkEarlyTime(String offworkEarlyTime) {
        this.offworkEarlyTime = offworkEarlyTime;
    }

    public String getOnworkLateTime() {
        return onworkLateTime;
    }

    public void setOnworkLateTime(String onworkLateTime) {
        this.onworkLateTime = onworkLateTime;
    }
}
