/*
 * Holds a wx_id, a URL, a from string and an int shop id, all read-only.
 */
package com.dortezo.xinyu.core.bean;

public class WxBeanData {

    /**
     * Gson's default naming maps this field to the member wx_id.
     */
    private String wx_id;
    private String url;
    private String from;
    private int shopId;

    public String getWx_id() {
        return wx_id;
    }

    public String getUrl() {
        return url;
    }

    public String getFrom() {
        return from;
    }

    public int getShopId() {
        return shopId;
    }
}
