/*
 * Holds the detail of one settlement: order number, room fields, per-party money amounts, a total,
 * two status codes, the owning user, the operating user and a pay time. All accessors store and
 * return values unchanged. Nothing checks that sumMoney agrees with the parts or that a status
 * falls in any range. Most money fields are long, but platformFeeAmount and totalExtraAmount are
 * int, as they are in RoomRecordDetailBean.
 */
package com.dortezo.xinyu.core.bean;

public class SettleDetailBean {

    private String desc;
    private String roomCardUrl;
    private String orderNo;
    /**
     * These three amounts, and tipUserMoney and sumMoney below, are long, so they can hold values
     * past 2,147,483,647, which RoomRecordDetailBean's int djMoney and roomManageMoney cannot.
     */
    private long roomConsumptionMoney;
    private long roomManageMoney;
    private long djUserMoney;
    private int belongUserId;
    private String belongUserNickname;
    private long tipUserMoney;
    /**
     * sumMoney is stored on its own; nothing here adds up the parts, so it only reflects whatever
     * value was set.
     */
    private long sumMoney;
    private int settleStatus;
    private String roomDetail;
    private String opUserName;
    /**
     * payTime is a long number; this class applies no unit or conversion to it.
     */
    private long payTime;
    private int opUserId;

    /**
     * Unlike the long amounts above, these are int, so a long amount fits here only up to
     * 2,147,483,647.
     */
    private int platformFeeAmount;
    /**
     * status and settleStatus are separate ints with separate accessors; setting one leaves the
     * other unchanged.
     */
    private int status;
    private int totalExtraAmount;

    public int getTotalExtraAmount() {
        return totalExtraAmount;
    }

    public void setTotalExtraAmount(int totalExtraAmount) {
        this.totalExtraAmount = totalExtraAmount;
    }

    public String getRoomCardUrl() {
        return roomCardUrl;
    }

    public void setRoomCardUrl(String roomCardUrl) {
        this.roomCardUrl = roomCardUrl;
    }

    public int getBelongUserId() {
        return belongUserId;
    }

    public void setBelongUserId(int belongUserId) {
        this.belongUserId = belongUserId;
    }

    public String getBelongUserNickname() {
        return belongUserNickname;
    }

    public void setBelongUserNickname(String belongUserNickname) {
        this.belongUserNickname = belongUserNickname;
    }

    public int getPlatformFeeAmount() {
        return platformFeeAmount;
    }

    public void setPlatformFeeAmount(int platformFeeAmount) {
        this.platformFeeAmount = platformFeeAmount;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public int getSettleStatus() {
        return settleStatus;
    }

    public void setSettleStatus(int settleStatus) {
        this.settleStatus = settleStatus;
    }

    public int getOpUserId() {
        return opUserId;
    }

    public void setOpUserId(int opUserId) {
        this.opUserId = opUserId;
    }

    public String getOpUserName() {
        return opUserName;
    }

    public void setOpUserName(String opUserName) {
        this.opUserName = opUserName;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public long getPayTime() {
        return payTime;
    }

    public void setPayTime(long payTime) {
        this.payTime = payTime;
    }

    public long getDjUserMoney() {
        return djUserMoney;
    }

    public void setDjUserMoney(long djUserMoney) {
        this.djUserMoney = djUserMoney;
    }

    public long getRoomConsumptionMoney() {
        return roomConsumptionMoney;
    }

    public void setRoomConsumptionMoney(long roomConsumptionMoney) {
        this.roomConsumptionMoney = roomConsumptionMoney;
    }

    public long getRoomManageMoney() {
        return roomManageMoney;
    }

    public void setRoomManageMoney(long roomManageMoney) {
        this.roomManageMoney = roomManageMoney;
    }

    public long getTipUserMoney() {
        return tipUserMoney;
    }

    public void setTipUserMoney(long tipUserMoney) {
        this.tipUserMoney = tipUserMoney;
    }

    public long getSumMoney() {
        return sumMoney;
    }

    public void setSumMoney(long sumMoney) {
        this.sumMoney = sumMoney;
    }

    public String getRoomDetail() {
        return roomDetail;
    }

    public void setRoomDetail(String roomDetail) {
        this.roomDetail = roomDetail;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
