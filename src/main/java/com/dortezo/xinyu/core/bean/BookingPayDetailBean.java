/*
 * Holds the payment details of one booking as plain fields with getters and setters. The
 * reservation numbers and the paid flag are Strings, the amount due is an int and the add time is
 * a long. Nothing converts or validates them.
 */
package com.dortezo.xinyu.core.bean;

public class BookingPayDetailBean {

    private String actualReservationNumber;
    private long addTime;
    private int amountDue;
    /**
     * A String rather than a boolean, so any text can be stored here, and callers must compare it
     * as text.
     */
    private String isPaid;
    private String penaltyExemptRemarks;
    private String regulationsReservationNumber;

    public String getActualReservationNumber() {
        return actualReservationNumber;
    }

    public void setActualReservationNumber(String actualReservationNumber) {
        this.actualReservationNumber = actualReservationNumber;
    }

    public long getAddTime() {
        return addTime;
    }

    public void setAddTime(long addTime) {
        this.addTime = addTime;
    }

    public int getAmountDue() {
        return amountDue;
    }

    public void setAmountDue(int amountDue) {
        this.amountDue = amountDue;
    }

    public String getIsPaid() {
        return isPaid;
    }

    public void setIsPaid(String isPaid) {
        this.isPaid = isPaid;
    }

    public String getPenaltyExemptRemarks() {
        return penaltyExemptRemarks;
    }

    public void setPenaltyExemptRemarks(String penaltyExemptRemarks) {
        this.penaltyExemptRemarks = penaltyExemptRemarks;
    }

    public String getRegulationsReservationNumber() {
        return regulationsReservationNumber;
    }

    public void setRegulationsReservationNumber(String regulationsReservationNumber) {
        this.regulationsReservationNumber = regulationsReservationNumber;
    }
}
