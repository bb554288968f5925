/*
 * Holds a URL, a room name, an amount, an order id, a type code and three int time values, all
 * read-only.
 */
package com.dortezo.xinyu.core.bean;

public class UserCodeBean {

    private String url;
    private String roomName;
    private int totalAmount;
    /**
     * These three time fields are plain ints with no unit stored, so callers must know the unit.
     */
    private int workTime;
    private int countTime;
    private int pollingTime;
    private int orderId;
    private int type;

    public String getUrl() {
        return url;
    }

    public String getRoomName() {
        return roomName;
    }

    public int getTotalAmount() {
        return totalAmount;
    }

    public int getWorkTime() {
        return workTime;
    }

    public int getCountTime() {
        return countTime;
    }

    public int getPollingTime() {
        return pollingTime;
    }

    public int getOrderId() {
        return orderId;
    }

    public int getType() {
        return type;
    }
}
