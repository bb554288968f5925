/*
 * Holds a ticket id, an address, a long expiry value and a code string.
 */
package com.dortezo.xinyu.core.bean;

/**
 * description：二维码
 */


public class QrBean {


    private int ticketId;
    private String address;
    private long expiresDate;
    /**
     * Unlike the other fields, code is public and has no accessors, so it is read and written
     * directly on the object.
     */
    public String code;

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public long getExpiresDate() {
        return expiresDate;
    }

    public void setExpiresDate(long expiresDate) {
        this.expiresDate = expiresDate;
    }

    public int getTicketId() {
        return ticketId;
    }

    public void setTicketId(int ticketId) {
        this.ticketId = ticketId;
    }
}
