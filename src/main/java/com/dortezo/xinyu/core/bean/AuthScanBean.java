/*
 * Pairs an expiry date, kept as unparsed text, with an int record id, each behind a plain getter
 * and setter.
 */
package com.dortezo.xinyu.core.bean;

public class AuthScanBean {

    private String expiresDate;
    private int recordId;

    public String getExpiresDate() {
        return expiresDate;
    }

    public void setExpiresDate(String expiresDate) {
        this.expiresDate = expiresDate;
    }

    public int getRecordId() {
        return recordId;
    }

    public void setRecordId(int recordId) {
        this.recordId = recordId;
    }
}
