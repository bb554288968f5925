/*
 * Holds counts and money totals for a chart. Count getters return stored values. The buyPrice,
 * lateFinePrice, overPrice, refundPrice and usePrice getters divide by 100 with integer
 * truncation. priceSum and ticketPrice are returned unchanged. Setters always store raw values, so
 * a value read from a scaled getter and set back shrinks by a factor of 100 on each round trip.
 */
package com.dortezo.xinyu.core.bean;

public class AmountChartBean {
    /**
     "buyCount": 0,
     "buyPrice": 0,
     "lateCount": 0,
     "lateFinePrice": 0,
     "openRoomCount": 0,
     "overCount": 0,
     "overPrice": 0,
     "priceSum": 0,
     "refundCount": 0,
     "refundPrice": 0,
     "reserveCount": 0,
     "ticketPrice": 0,
     "useCount": 0,
     "usePrice": 0
     */

    private int buyCount;
    private int buyPrice;
    private int lateCount;
    private int lateFinePrice;
    private int openRoomCount;
    private int overCount;
    private int overPrice;
    /**
     * Its getter does no division, unlike most price fields, and it is not recomputed from the
     * separate price fields, so it holds whatever total was set.
     */
    private int priceSum;
    private int refundCount;
    private int refundPrice;
    private int reserveCount;
    /**
     * Returned unscaled like priceSum, so it reads in the same units it was set in.
     */
    private int ticketPrice;
    private int useCount;
    private int usePrice;


    public int getBuyCount() {
        return buyCount;
    }

    public void setBuyCount(int buyCount) {
        this.buyCount = buyCount;
    }

    /**
     * A stored 1999 reads as 19, because the remainder below 100 is dropped rather than rounded.
     */
    public int getBuyPrice() {
        return buyPrice / 100;
    }

    public void setBuyPrice(int buyPrice) {
        this.buyPrice = buyPrice;
    }

    public int getLateCount() {
        return lateCount;
    }

    public void setLateCount(int lateCount) {
        this.lateCount = lateCount;
    }

    public int getLateFinePrice() {
        return lateFinePrice / 100;
    }

    public void setLateFinePrice(int lateFinePrice) {
        this.lateFinePrice = lateFinePrice;
    }

    public int getOpenRoomCount() {
        return openRoomCount;
    }

    public void setOpenRoomCount(int openRoomCount) {
        this.openRoomCount = openRoomCount;
    }

    public int getOverCount() {
        return overCount;
    }

    public void setOverCount(int overCount) {
        this.overCount = overCount;
    }

    public int getOverPrice() {
        return overPrice / 100;
    }

    public void setOverPrice(int overPrice) {
        this.overPrice = overPrice;
    }

    public int getPriceSum() {
        return priceSum;
    }

    public void setPriceSum(int priceSum) {
        this.priceSum = priceSum;
    }

    public int getRefundCount() {
        return refundCount;
    }

    public void setRefundCount(int refundCount) {
        this.refundCount = refundCount;
    }

    public int getRefundPrice() {
        return refundPrice / 100;
    }

    public void setRefundPrice(int refundPrice) {
        this.refundPrice = refundPrice;
    }

    public int getReserveCount() {
        return reserveCount;
    }

    public void setReserveCount(int reserveCount) {
        this.reserveCount = reserveCount;
    }

    public int getTicketPrice() {
        return ticketPrice;
    }

    public void setTicketPrice(int ticketPrice) {
        this.ticketPrice = ticketPrice;
    }

    public int getUseCount() {
        return useCount;
    }

    public void setUseCount(int useCount) {
        this.useCount = useCount;
    }

    public int getUsePrice() {
        return usePrice / 100;
    }

    public void setUsePrice(int usePrice) {
        this.usePrice = usePrice;
    }
}
