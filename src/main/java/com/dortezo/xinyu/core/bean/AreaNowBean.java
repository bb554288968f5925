/*
 * Holds one text flag, startFlag, null unless filled.
 */
package com.dortezo.xinyu.core.bean;

public class AreaNowBean {

    private String startFlag;

    public String getStartFlag() {
        return startFlag;
    }
}
