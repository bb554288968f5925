/*
 * Pairs an int payType code with its display name, payName.
 */
package com.dortezo.xinyu.core.bean;

public class PayTypeBean {

    private int payType;
    private String payName;

    public int getPayType() {
        return payType;
    }

    public String getPayName() {
        return payName;
    }
}
