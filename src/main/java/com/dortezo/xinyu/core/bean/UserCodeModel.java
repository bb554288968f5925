/*
 * Holds a long date value with address and number strings, each read through a getter only.
 */
package com.dortezo.xinyu.core.bean;

public class UserCodeModel {

    private long date;
    private String address;
    private String number;

    public long getDate() {
        return date;
    }

    public String getAddress() {
        return address;
    }

    public String getNumber() {
        return number;
    }
}
