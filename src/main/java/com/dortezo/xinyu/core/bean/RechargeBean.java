/*
 * Holds two string payloads, a JSAPI pay URL and a trade QR code; PayResultBean carries the same
 * pair of fields.
 */
package com.dortezo.xinyu.core.bean;


public class RechargeBean {

    private String jsapiPayUrl;
    private String tradeQrcode;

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
}
