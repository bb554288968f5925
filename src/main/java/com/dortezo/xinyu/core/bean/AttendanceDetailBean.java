/*
 * Holds one person's attendance for a single day: identity and contact text, the day as a string,
 * on and off times as long values, and status codes as ints. It is a plain holder with a getter
 * and a setter per field and no logic.
 */
package com.dortezo.xinyu.core.bean;

public class AttendanceDetailBean {

    private String attendanceDay;
    private String avatar;
    /**
     * The status fields are unchecked ints that default to 0, so a status never set reads the same
     * as one set to 0.
     */
    private int earlyStatus;
    private int id;
    private int lateStatus;
    private String nickName;
    /**
     * The times default to 0L. A missing clock-in or clock-out therefore looks like the value 0,
     * and callers need their own rule to treat 0 as absent.
     */
    private long offworkTime;
    private long onworkTime;
    private String phone;
    /**
     * userCompanyId and id are separate ints, and nothing here links one to the other.
     */
    private int userCompanyId;
    private String userName;
    private int workStatus;

    public String getAttendanceDay() {
        return attendanceDay;
    }

    public void setAttendanceDay(String attendanceDay) {
        this.attendanceDay = attendanceDay;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public int getEarlyStatus() {
        return earlyStatus;
    }

    public void setEarlyStatus(int earlyStatus) {
        this.earlyStatus = earlyStatus;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getLateStatus() {
        return lateStatus;
    }

    public void setLateStatus(int lateStatus) {
        this.lateStatus = lateStatus;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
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

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public int getUserCompanyId() {
        return userCompanyId;
    }

    public void setUserCompanyId(int userCompanyId) {
        this.userCompanyId = userCompanyId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public int getWorkStatus() {
        return workStatus;
    }

    public void setWorkStatus(int workStatus) {
        this.workStatus = workStatus;
    }
}
