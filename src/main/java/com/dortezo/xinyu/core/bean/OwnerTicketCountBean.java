/*
 * Groups five int counters that are stored and returned as given; nothing here checks that the
 * parts add up to totalNum or that any count is non-negative, so callers must not assume totalNum
 * equals the sum of the other four.
 */
package com.dortezo.xinyu.core.bean;


public class OwnerTicketCountBean {


    private int totalUnUse;
    private int totalNum;
    private int totalEffect;
    private int totalOther;
    private int totalUsed;

    public int getTotalEffect() {
        return totalEffect;
    }

    public void setTotalEffect(int totalEffect) {
        this.totalEffect = totalEffect;
    }

    public int getTotalNum() {
        return totalNum;
    }

    public void setTotalNum(int totalNum) {
        this.totalNum = totalNum;
    }

    public int getTotalOther() {
        return totalOther;
    }

    public void setTotalOther(int totalOther) {
        this.totalOther = totalOther;
    }

    public int getTotalUnUse() {
        return totalUnUse;
    }

    public void setTotalUnUse(int totalUnUse) {
        this.totalUnUse = totalUnUse;
    }

    public int getTotalUsed() {
        return totalUsed;
    }

    public void setTotalUsed(int totalUsed) {
        this.totalUsed = totalUsed;
    }
}
