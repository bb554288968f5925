/*
 * Holds an int status, an int type and a failReason string, each left at its default unless filled
 * from outside.
 */
package com.dortezo.xinyu.core.bean;

public class LateRecordBean {

    private int status;
    private int type;
    private String failReason;

    public int getStatus() {
        return status;
    }

    public int getType() {
        return type;
    }

    public String getFailReason() {
        return failReason;
    }
}
