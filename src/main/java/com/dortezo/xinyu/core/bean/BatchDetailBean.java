/*
 * Read-only detail record for one batch tied to a room. It holds room text and a card url, and
 * integer money fields: sumMoney, totalExtraAmount, room consumption and its money, and the tip,
 * dj, room-manage and platform-fee amounts. It also holds the owner's and operator's names,
 * payTime, orderNo, settleStatus and a desc. Only getters exist, so the shown code never assigns
 * or cross-checks these values, nothing here makes the parts add up to sumMoney, and unset fields
 * read as 0 or null.
 */
package com.dortezo.xinyu.core.bean;

public class BatchDetailBean {

    private String roomDetail;
    private String roomCardUrl;
    private int sumMoney;
    private int totalExtraAmount;
    private String belongUserNickname;
    private String opUserName;
    private int roomConsumption;
    private int roomConsumptionMoney;
    private int tipUserMoney;
    private int djUserMoney;
    private int roomManageMoney;
    private int platformFeeAmount;
    private long payTime;
    private String orderNo;
    /**
     * settleStatus is a bare int code whose values are not defined in this class.
     */
    private int settleStatus;
    private String desc;

    public String getRoomDetail() {
        return roomDetail;
    }

    public String getRoomCardUrl() {
        return roomCardUrl;
    }

    public int getSumMoney() {
        return sumMoney;
    }

    public int getTotalExtraAmount() {
        return totalExtraAmount;
    }

    public String getBelongUserNickname() {
        return belongUserNickname;
    }

    public String getOpUserName() {
        return opUserName;
    }

    public int getRoomConsumption() {
        return roomConsumption;
    }

    public int getRoomConsumptionMoney() {
        return roomConsumptionMoney;
    }

    public int getTipUserMoney() {
        return tipUserMoney;
    }

    public int getDjUserMoney() {
        return djUserMoney;
    }

    public int getRoomManageMoney() {
        return roomManageMoney;
    }

    public int getPlatformFeeAmount() {
        return platformFeeAmount;
    }

    public long getPayTime() {
        return payTime;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public int getSettleStatus() {
        return settleStatus;
    }

    public String getDesc() {
        return desc;
    }
}
