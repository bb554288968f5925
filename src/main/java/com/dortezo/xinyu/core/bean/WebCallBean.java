/*
 * Holds action, info and title strings, an order number, a return URL and an int amount, all
 * read-only.
 */
package com.dortezo.xinyu.core.bean;

public class WebCallBean {

    private String action;
    private String info;
    private String title;
    private String orderNo;
    private String returnUrl;
    /**
     * An int, so it holds no fractional part.
     */
    private int amount;

    public String getAction() {
        return action;
    }

    public String getInfo() {
        return info;
    }

    public String getTitle() {
        return title;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public String getReturnUrl() {
        return returnUrl;
    }

    public int getAmount() {
        return amount;
    }
}
