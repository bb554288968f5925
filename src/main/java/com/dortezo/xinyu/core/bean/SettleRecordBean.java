/*
 * Holds one settlement record with ids, names, an int amount, a long time value and a status, plus
 * a canCheck flag.
 */
package com.dortezo.xinyu.core.bean;

public class SettleRecordBean {

    private int id;
    private String roomName;
    private String name;
    private int totalAmount;
    private long payTime;
    private String settleUserNickname;
    private String roomManageName;
    private int settleStatus;
    /**
     * The only mutable field: it changes only through setCanCheck, so it can be toggled without
     * touching the received data.
     */
    private boolean canCheck;

    public int getId() {
        return id;
    }

    public String getRoomName() {
        return roomName;
    }

    public String getName() {
        return name;
    }

    public int getTotalAmount() {
        return totalAmount;
    }

    public long getPayTime() {
        return payTime;
    }

    public String getSettleUserNickname() {
        return settleUserNickname;
    }

    public String getRoomManageName() {
        return roomManageName;
    }

    public int getSettleStatus() {
        return settleStatus;
    }

    public boolean isCanCheck() {
        return canCheck;
    }

    public void setCanCheck(boolean canCheck) {
        this.canCheck = canCheck;
    }
}
