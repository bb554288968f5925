/*
 * Holds one day's attendance record as plain fields with getter and setter pairs. It stores a
 * status code, a day string and an id, and for each of the on-work and off-work sides an address,
 * a status string, a long time and a colour string. Nothing is computed or validated. Unlike
 * AttendanceMenuBean, it does not implement Serializable.
 */
package com.dortezo.xinyu.core.bean;

public class AttendanceMonthBean {
    private int attendanceStatus;
    private String companyDay;
    private int id;
    private String offworkAddress;
    private String offworkStatus;
    /**
     * Times here are long values, while the rule rows in AttendanceMenuBean keep theirs as
     * Strings. Both default to 0 when never set.
     */
    private long offworkTime;
    /**
     * Colour is stored as a String and is not parsed or checked by this class.
     */
    private String offworkcolour;
    private String onworkAddress;
    private String onworkStatus;
    private long onworkTime;
    private String onworkcolour;

    public int getAttendanceStatus() {
        return attendanceStatus;
    }

    public void setAttendanceStatus(int attendanceStatus) {
        this.attendanceStatus = attendanceStatus;
    }

    public String getCompanyDay() {
        return companyDay;
    }

    public void setCompanyDay(String companyDay) {
        this.companyDay = companyDay;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getOffworkAddress() {
        return offworkAddress;
    }

    public void setOffworkAddress(String offworkAddress) {
        this.offworkAddress = offworkAddress;
    }

    public String getOffworkStatus() {
        return offworkStatus;
    }

    public void setOffworkStatus(String offworkStatus) {
        this.offworkStatus = offworkStatus;
    }

    public String getOffworkcolour() {
        return offworkcolour;
    }

    public void setOffworkcolour(String offworkcolour) {
        this.offworkcolour = offworkcolour;
    }

    public String getOnworkAddress() {
        return onworkAddress;
    }

    public void setOnworkAddress(String onworkAddress) {
        this.onworkAddress = onworkAddress;
    }

    public String getOnworkStatus() {
        return onworkStatus;
    }

    public void setOnworkStatus(String onworkStatus) {
        this.onworkStatus = onworkStatus;
    }

    public String getOnworkcolour() {
        return onworkcolour;
    }

    public void setOnworkcolour(String onworkcolour) {
        this.onworkcolour = onworkcolour;
    }

    public long getOffworkTime() {
        return offworkTime;
    }

    public void setOffworkTime(long offworkTime) {
        this.offworkTime = offworkTime;
    }

    public long getOnworkTime() {
        return onworkTime;
    }

    public void setOnworkTime(long onworkTime) {
        this.onworkTime = onworkTime;
    }

}
