/*
 * Holds a string code and an int amount, read through getters only.
 */
package com.dortezo.xinyu.core.bean;

public class SafeStatusBean {

    private String code;
    private int safeMoney;

    public String getCode() {
        return code;
    }

    public int getSafeMoney() {
        return safeMoney;
    }
}
