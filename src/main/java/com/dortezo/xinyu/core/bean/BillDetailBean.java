/*
 * Read-only bill line with integer amount and serviceAmt, a company name, goods text, a long
 * payTime, int payType and payStatus codes, and the order number. Nothing here assigns the fields
 * or defines what the codes mean, so unset values read as 0 or null.
 */
package com.dortezo.xinyu.core.bean;

public class BillDetailBean {

    private int amount;
    private int serviceAmt;
    private String companyName;
    private String goodsExp;
    private long payTime;
    private int payType;
    private String orderNo;
    private int payStatus;

    public int getAmount() {
        return amount;
    }

    public int getServiceAmt() {
        return serviceAmt;
    }

    public String getCompanyName() {
        return companyName;
    }

    public String getGoodsExp() {
        return goodsExp;
    }

    public long getPayTime() {
        return payTime;
    }

    public int getPayType() {
        return payType;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public int getPayStatus() {
        return payStatus;
    }
}
