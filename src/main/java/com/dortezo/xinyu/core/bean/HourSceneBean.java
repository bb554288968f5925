/*
 * Mutable holder for eleven values, each reached only through its own getter and setter. No method
 * reads or changes any other field, so there is no required call order and no derived state. A
 * field that is never set keeps its Java default: 0 for the numbers and null for roomName.
 */
package com.dortezo.xinyu.core.bean;

public class HourSceneBean {

    /**
     * Kept as a plain int with no range check, so any int is accepted. An unset instance reads 0,
     * which cannot be told apart from an explicit 0.
     */
    private int isSessionType;//临时见习 1
    private int preAmount;
    private int manageAmount;
    private int roomId;
    private int consumeHistoryId;
    private int payUserId;
    private int serviceStatus;
    private String roomName;
    /**
     * Declared long while the other numeric fields are int, so values above 2147483647 fit here
     * but would overflow if copied into one of the int fields.
     */
    private long beginTime;
    private int workTime;
    private int allMoney;

    public int getIsSessionType() {
        return isSessionType;
    }

    public void setIsSessionType(int isSessionType) {
        this.isSessionType = isSessionType;
    }

    public int getPreAmount() {
        return preAmount;
    }

    public void setPreAmount(int preAmount) {
        this.preAmount = preAmount;
    }

    public int getManageAmount() {
        return manageAmount;
    }

    public void setManageAmount(int manageAmount) {
        this.manageAmount = manageAmount;
    }

    public int getRoomId() {
        return roomId;
    }

    public void setRoomId(int roomId) {
        this.roomId = roomId;
    }

    public int getConsumeHistoryId() {
        return consumeHistoryId;
    }

    public void setConsumeHistoryId(int consumeHistoryId) {
        this.consumeHistoryId = consumeHistoryId;
    }

    public int getPayUserId() {
        return payUserId;
    }

    public void setPayUserId(int payUserId) {
        this.payUserId = payUserId;
    }

    public int getServiceStatus() {
        return serviceStatus;
    }

    public void setServiceStatus(int serviceStatus) {
        this.serviceStatus = serviceStatus;
    }

    public String getRoomName() {
        return roomName;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    public long getBeginTime() {
        return beginTime;
    }

    public void setBeginTime(long beginTime) {
        this.beginTime = beginTime;
    }

    public int getWorkTime() {
        return workTime;
    }

    public void setWorkTime(int workTime) {
        this.workTime = workTime;
    }

    public int getAllMoney() {
        return allMoney;
    }

    public void setAllMoney(int allMoney) {
        this.allMoney = allMoney;
    }
}
