/*
 * Holds one set of room-record money totals and a count. Each private field has a plain getter and
 * setter that store and return the value unchanged, with no validation, rounding or cross-field
 * check. roomMoney alone is a long; every other amount is an int, so only roomMoney can hold
 * values above 2,147,483,647. A field that is never set reads as 0, so a caller cannot tell a
 * missing total from a real zero.
 */
package com.dortezo.xinyu.core.bean;

public class RoomRecordDetailBean {

    /**
     * ascriptionMoney : 1000
     * reservationRoomMoney : 1000
     * roomConsumption : 1000
     * djMoney : 1000
     * roomManageMoney : 1000
     * roomMoney : 1000
     * sumCount : 5
     * tipMoney : 1000
     * totalAmountMoney : 1000
     */

    private int ascriptionMoney; //所有房间总额
    private int reservationRoomMoney; //预约房总额
    private int roomConsumption; //房消总额
    private int djMoney; //dj总额
    /**
     * Named like roomManageMoney in SettleDetailBean, but it is an int here and a long there, so a
     * value from that class fits here only while it is at most 2,147,483,647.
     */
    private int roomManageMoney;
    private long roomMoney; // 房间费用
    /**
     * sumCount is a count rather than money; the sample above gives 5 beside amounts of 1000.
     */
    private int sumCount;
    private int tipMoney;
    private int totalAmountMoney;
    /**
     * This field, the next one and platformFeeAmount below do not appear in the sample above.
     */
    private int hourTicketTotal;
    private int totalExtraAmount;

    public int getAscriptionMoney() {
        return ascriptionMoney;
    }

    public void setAscriptionMoney(int ascriptionMoney) {
        this.ascriptionMoney = ascriptionMoney;
    }

    public int getReservationRoomMoney() {
        return reservationRoomMoney;
    }

    public void setReservationRoomMoney(int reservationRoomMoney) {
        this.reservationRoomMoney = reservationRoomMoney;
    }

    public int getRoomConsumption() {
        return roomConsumption;
    }

    public void setRoomConsumption(int roomConsumption) {
        this.roomConsumption = roomConsumption;
    }

    public int getHourTicketTotal() {
        return hourTicketTotal;
    }

    public void setHourTicketTotal(int hourTicketTotal) {
        this.hourTicketTotal = hourTicketTotal;
    }

    public int getTotalExtraAmount() {
        return totalExtraAmount;
    }

    public void setTotalExtraAmount(int totalExtraAmount) {
        this.totalExtraAmount = totalExtraAmount;
    }

    /**
     * It is declared among the accessors rather than with the other fields, which does not change
     * how it is stored or read.
     */
    private int platformFeeAmount;

    public int getPlatformFeeAmount() {
        return platformFeeAmount;
    }

    public void setPlatformFeeAmount(int platformFeeAmount) {
        this.platformFeeAmount = platformFeeAmount;
    }

    public int getDjMoney() {
        return djMoney;
    }

    public void setDjMoney(int djMoney) {
        this.djMoney = djMoney;
    }

    public int getRoomManageMoney() {
        return roomManageMoney;
    }

    public void setRoomManageMoney(int roomManageMoney) {
        this.roomManageMoney = roomManageMoney;
    }

    /**
     * Returns a long, so storing it in an int needs an explicit narrowing cast, and that cast
     * drops the high bits of values above 2,147,483,647.
     */
    public long getRoomMoney() {
        return roomMoney;
    }

    public void setRoomMoney(long roomMoney) {
        this.roomMoney = roomMoney;
    }

    public int getSumCount() {
        return sumCount;
    }

    public void setSumCount(int sumCount) {
        this.sumCount = sumCount;
    }

    public int getTipMoney() {
        return tipMoney;
    }

    public void setTipMoney(int tipMoney) {
        this.tipMoney = tipMoney;
    }

    public int getTotalAmountMoney() {
        return totalAmountMoney;
    }

    public void setTotalAmountMoney(int totalAmountMoney) {
        this.totalAmountMoney = totalAmountMoney;
    }
}
