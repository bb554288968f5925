/*
 * Describes one room's current state: room and customer details, the people involved, a period
 * with start and end text, and timestamps. Every field except the use status is a plain get/set
 * pair. The use status is stored as an int but read back only as a Chinese label through
 * getRoomUseStatus, so the numeric code itself is not exposed. A fresh object, whose status is 0,
 * reports the empty-room label.
 */
package com.dortezo.xinyu.core.bean;

public class BoxInfoBean {

    private String belongNickName;
    private String custNum;
    private String custMobile;
    private String custName;
    private String openRoomNickName;
    private int openRoomUserId;
    private String periodEndTime;
    private String periodName;
    private String periodStartTime;
    private String remark;
    /**
     * reserveAddTime and openTime are longs, while the period start and end are Strings. The two
     * kinds are not converted into each other here.
     */
    private long reserveAddTime;
    private int roomId;
    private String roomManageNickName;
    private String roomName;
    /**
     * Reads 0 until set, and getRoomUseStatus maps 0 to the first label, so an unset status looks
     * the same as an explicit 0.
     */
    private int roomUseStatus;

    private long openTime;
    private String addUserNickName;


    public String getBelongNickName() {
        return belongNickName;
    }

    public void setBelongNickName(String belongNickName) {
        this.belongNickName = belongNickName;
    }

    public String getCustNum() {
        return custNum;
    }

    public void setCustNum(String custNum) {
        this.custNum = custNum;
    }

    public String getCustMobile() {
        return custMobile;
    }

    public void setCustMobile(String custMobile) {
        this.custMobile = custMobile;
    }

    public String getCustName() {
        return custName;
    }

    public void setCustName(String custName) {
        this.custName = custName;
    }

    public String getOpenRoomNickName() {
        return openRoomNickName;
    }

    public void setOpenRoomNickName(String openRoomNickName) {
        this.openRoomNickName = openRoomNickName;
    }

    public int getOpenRoomUserId() {
        return openRoomUserId;
    }

    public void setOpenRoomUserId(int openRoomUserId) {
        this.openRoomUserId = openRoomUserId;
    }

    public String getPeriodEndTime() {
        return periodEndTime;
    }

    public void setPeriodEndTime(String periodEndTime) {
        this.periodEndTime = periodEndTime;
    }

    public String getPeriodName() {
        return periodName;
    }

    public void setPeriodName(String periodName) {
        this.periodName = periodName;
    }

    public String getPeriodStartTime() {
        return periodStartTime;
    }

    public void setPeriodStartTime(String periodStartTime) {
        this.periodStartTime = periodStartTime;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public int getRoomId() {
        return roomId;
    }

    public void setRoomId(int roomId) {
        this.roomId = roomId;
    }

    public String getRoomManageNickName() {
        return roomManageNickName;
    }

    public void setRoomManageNickName(String roomManageNickName) {
        this.roomManageNickName = roomManageNickName;
    }

    public String getRoomName() {
        return roomName;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    /**
     * Maps the stored int to display text: 0 is empty room (空房), 1 reserved (预定), 2 in use (使用中),
     * and 3 abnormal (异常). Any other value, such as -1 or 4, returns an empty string rather than
     * throwing. For example, after setRoomUseStatus(2) this returns 使用中.
     */
    public String getRoomUseStatus() {
        switch (roomUseStatus) {
            case 0:
                return "空房";
            case 1:
                return "预定";
            case 2:
                return "使用中";
            case 3:
                return "异常";
            default:
                return "";
        }
    }

    public long getOpenTime() {
        return openTime;
    }

    public void setOpenTime(long openTime) {
        this.openTime = openTime;
    }

    public String getAddUserNickName() {
        return addUserNickName;
    }

    public void setAddUserNickName(String addUserNickName) {
        this.addUserNickName = addUserNickName;
    }

    public long getReserveAddTime() {
        return reserveAddTime;
    }

    public void setReserveAddTime(long reserveAddTime) {
        this.reserveAddTime = reserveAddTime;
    }

    /**
     * Takes the raw int code. Out-of-range values are accepted and later shown as an empty label.
     */
    public void setRoomUseStatus(int roomUseStatus) {
        this.roomUseStatus = roomUseStatus;
    }

}
