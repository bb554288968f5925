/*
 * Holds one summary: a title, a config id, a period given both as a numeric periodType and as
 * display text periodTypeCN, a generation time, a status, counts by outcome, and amounts. Each
 * accessor stores or returns one field with no checks, so this class does not keep periodType and
 * periodTypeCN in step. In the sample, totalNum 2 equals successPayNum 1 plus canalPayNum 1, while
 * unPayNum is also 1. The class computes none of these values, so any such sum holds only if the
 * data that fills it was built that way.
 */
package com.dortezo.xinyu.core.bean;

public class SummaryCollectBean {

    /**
     * periodTypeCN : 日汇总
     * unPayNum : 1
     * collectConfigId : 1
     * totalAmt : 10000
     * genTime : 1569059338
     * successPayNum : 1
     * partRefundNum : 0
     * canalPayNum : 1
     * status : 1
     * successPayAmt : 10000
     * allRefundNum : 0
     * title : 汇总01
     * totalNum : 2
     * periodType : 1
     */

    private String periodTypeCN;
    private int unPayNum;
    private int collectConfigId;
    /**
     * totalAmt and successPayAmt are int, so each holds at most 2,147,483,647; the sample gives
     * 10000 for both.
     */
    private int totalAmt;
    /**
     * genTime is the only long field here; the sample value would also fit in an int, but a long
     * leaves room beyond 2,147,483,647.
     */
    private long genTime;
    private int successPayNum;
    private int partRefundNum;
    private int canalPayNum;
    private int status;
    private int successPayAmt;
    private int allRefundNum;
    private String title;
    private int totalNum;
    private int periodType;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getAllRefundNum() {
        return allRefundNum;
    }

    public void setAllRefundNum(int allRefundNum) {
        this.allRefundNum = allRefundNum;
    }

    public int getCanalPayNum() {
        return canalPayNum;
    }

    public void setCanalPayNum(int canalPayNum) {
        this.canalPayNum = canalPayNum;
    }

    public int getCollectConfigId() {
        return collectConfigId;
    }

    public void setCollectConfigId(int collectConfigId) {
        this.collectConfigId = collectConfigId;
    }

    public long getGenTime() {
        return genTime;
    }

    public void setGenTime(long genTime) {
        this.genTime = genTime;
    }

    public int getPartRefundNum() {
        return partRefundNum;
    }

    public void setPartRefundNum(int partRefundNum) {
        this.partRefundNum = partRefundNum;
    }

    public int getPeriodType() {
        return periodType;
    }

    public void setPeriodType(int periodType) {
        this.periodType = periodType;
    }

    public String getPeriodTypeCN() {
        return periodTypeCN;
    }

    public void setPeriodTypeCN(String periodTypeCN) {
        this.periodTypeCN = periodTypeCN;
    }

    public int getSuccessPayAmt() {
        return successPayAmt;
    }

    public void setSuccessPayAmt(int successPayAmt) {
        this.successPayAmt = successPayAmt;
    }

    public int getSuccessPayNum() {
        return successPayNum;
    }

    public void setSuccessPayNum(int successPayNum) {
        this.successPayNum = successPayNum;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getTotalAmt() {
        return totalAmt;
    }

    public void setTotalAmt(int totalAmt) {
        this.totalAmt = totalAmt;
    }

    public int getTotalNum() {
        return totalNum;
    }

    public void setTotalNum(int totalNum) {
        this.totalNum = totalNum;
    }

    public int getUnPayNum() {
        return unPayNum;
    }

    public void setUnPayNum(int unPayNum) {
        this.unPayNum = unPayNum;
    }
}
