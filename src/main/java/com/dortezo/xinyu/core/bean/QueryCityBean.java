/*
 * One area entry with a code and a name as strings plus an int defaultFlag, which reads 0 when the
 * input omits it.
 */
package com.dortezo.xinyu.core.bean;

public class QueryCityBean {

    private String areaCode;
    private String areaName;
    private int defaultFlag;

    public String getAreaCode() {
        return areaCode;
    }

    public String getAreaName() {
        return areaName;
    }

    public int getDefaultFlag() {
        return defaultFlag;
    }
}
