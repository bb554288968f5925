/*
 * Holds a time window as startTime and endTime strings, plus five int totals. The sample gives
 * totalNum 12 and totalUsed 1. Each total is stored independently, with no check that the others
 * add up to totalNum. Getters return stored values unchanged, with 0 for any total never set.
 */
package com.dortezo.xinyu.core.bean;

public class StatisticsCountBean {

    /**
     * startTime : 1570118400
     * endTime : 1570718880
     * totalNum : 12
     * totalUsed : 1
     */

    private String startTime;
    private String endTime;
    private int totalNum;
    private int totalUnUse;
    private int totalUsed;
    private int totalEffect;
    private int totalOther;

    public int getTotalEffect() {
        return totalEffect;
    }

    public void setTotalEffect(int totalEffect) {
        this.totalEffect = totalEffect;
    }

    public int getTotalOther() {
        return totalOther;
    }

    public void setTotalOther(int totalOther) {
        this.totalOther = totalOther;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public int getTotalNum() {
        return totalNum;
    }

    public void setTotalNum(int totalNum) {
        this.totalNum = totalNum;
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
