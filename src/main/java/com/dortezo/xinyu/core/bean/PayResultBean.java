/*
 * Holds an order number, a goods text, an int and three string payloads, jsapiPayUrl, tradeQrcode
 * and orderString, all stored and returned without validation or conversion.
 */
package com.dortezo.xinyu.core.bean;


public class PayResultBean {
    private String goodsInfo;
    /**
     * Callers can only read this field because it has no setter, so only a direct field
     * assignment, such as reflective deserialization, can change it from its default of 0.
     */
    private int integration;
    private String orderNo;
    private String jsapiPayUrl;
    private String tradeQrcode;
    private String orderString;

    public String getGoodsInfo() {
        return goodsInfo;
    }

    public void setGoodsInfo(String goodsInfo) {
        this.goodsInfo = goodsInfo;
    }

    public int getIntegration() {
        return integration;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getJsapiPayUrl() {
        return jsapiPayUrl;
    }

    public void setJsapiPayUrl(String jsapiPayUrl) {
        this.jsapiPayUrl = jsapiPayUrl;
    }

    public String getTradeQrcode() {
        return tradeQrcode;
    }

    public void setTradeQrcode(String tradeQrcode) {
        this.tradeQrcode = tradeQrcode;
    }

    public String getOrderString() {
        return orderString;
    }

    public void setOrderString(String orderString) {
        this.orderString = orderString;
    }
}
