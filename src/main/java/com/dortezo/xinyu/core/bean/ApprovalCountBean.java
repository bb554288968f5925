/*
 * Holds pending-item totals as independent int fields, each with a plain getter and setter.
 * Several fields are declared after the methods that use them, which Java allows for instance
 * fields. No getter computes anything, so totalCount, the sums and the per-kind counts agree only
 * if the caller sets them that way.
 */
package com.dortezo.xinyu.core.bean;

public class ApprovalCountBean {


    /**
     * Starts at 0 like the other counts, so a field never set reads as zero.
     */
    private int vacationApprovalSum;
    private int leaveApprovalSum;
    private int expireTicketSum;

    public int getVacationApprovalSum() {
        return vacationApprovalSum;
    }

    public void setVacationApprovalSum(int vacationApprovalSum) {
        this.vacationApprovalSum = vacationApprovalSum;
    }

    public int getLeaveApprovalSum() {
        return leaveApprovalSum;
    }

    public void setLeaveApprovalSum(int leaveApprovalSum) {
        this.leaveApprovalSum = leaveApprovalSum;
    }

    public int getExpireTicketSum() {
        return expireTicketSum;
    }

    public void setExpireTicketSum(int expireTicketSum) {
        this.expireTicketSum = expireTicketSum;
    }

    public int getAttendanceSum() {
        return attendanceSum;
    }

    public void setAttendanceSum(int attendanceSum) {
        this.attendanceSum = attendanceSum;
    }

    public int getNoFineSum() {
        return noFineSum;
    }

    public void setNoFineSum(int noFineSum) {
        this.noFineSum = noFineSum;
    }

    private int attendanceSum;
    private int noFineSum;

    public int getReserveSum() {
        return reserveSum;
    }

    public void setReserveSum(int reserveSum) {
        this.reserveSum = reserveSum;
    }

    public int getFineSum() {
        return fineSum;
    }

    public void setFineSum(int fineSum) {
        this.fineSum = fineSum;
    }

    /**
     * Separate from reserve, with its own accessors, so setting one leaves the other unchanged.
     */
    private int reserveSum;

    private int fineSum;

    public int getReserve() {
        return reserve;
    }

    public void setReserve(int reserve) {
        this.reserve = reserve;
    }

    public int getDownStage() {
        return downStage;
    }

    public void setDownStage(int downStage) {
        this.downStage = downStage;
    }

    /**
     * Returns the stored total as set; it is not summed from reserve and downStage.
     */
    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public int getTicketSum() {
        return ticketSum;
    }

    public void setTicketSum(int ticketSum) {
        this.ticketSum = ticketSum;
    }

    //待审批的车票
    private int ticketSum;

    //待审批的 车票改签/车票退票
    private int reserve;

    //待下车的改签/退票
    private int downStage;

    //待稽查的改签/退票的总数之和
    private int totalCount;
}
