/*
 * Read-only holder of an isForce int, title and content text, and amount, payId and roleId
 * integers; nothing here writes the fields, so unset ones read as 0 or null.
 */
package com.dortezo.xinyu.core.bean;

public class BackResultModel {

    private int isForce;
    private String title;
    private String content;
    private int amount;
    private int payId;
    private int roleId;

    public int getIsForce() {
        return isForce;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public int getAmount() {
        return amount;
    }

    public int getPayId() {
        return payId;
    }

    public int getRoleId() {
        return roleId;
    }
}
