/*
 * Holds seven string fields: a user name, an avatar, a URL, and two pairs named alipay and wxpay
 * that each have a code field and a separate value field. Every accessor passes the reference
 * through unchanged, so a field that is never set reads as null.
 */
package com.dortezo.xinyu.core.bean;

/**
 * description：房东端二维码
 */


public class PayCodeBean {


    private String userName;
    private String paycodeUrl;
    /**
     * alipayCode and alipayCodeValue are independent fields, and setting one does not fill the
     * other; the wxpay pair behaves the same way.
     */
    private String alipayCode;
    private String wxpayCode;
    private String alipayCodeValue;
    private String wxpayCodeValue;
    private String avatar;

    public String getAlipayCode() {
        return alipayCode;
    }

    public void setAlipayCode(String alipayCode) {
        this.alipayCode = alipayCode;
    }

    public String getAlipayCodeValue() {
        return alipayCodeValue;
    }

    public void setAlipayCodeValue(String alipayCodeValue) {
        this.alipayCodeValue = alipayCodeValue;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getPaycodeUrl() {
        return paycodeUrl;
    }

    public void setPaycodeUrl(String paycodeUrl) {
        this.paycodeUrl = paycodeUrl;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getWxpayCode() {
        return wxpayCode;
    }

    public void setWxpayCode(String wxpayCode) {
        this.wxpayCode = wxpayCode;
    }

    public String getWxpayCodeValue() {
        return wxpayCodeValue;
    }

    public void setWxpayCodeValue(String wxpayCodeValue) {
        this.wxpayCodeValue = wxpayCodeValue;
    }
}
