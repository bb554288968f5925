/*
 * Holds a single read-only int status code, which reads 0 when unset.
 */
package com.dortezo.xinyu.core.bean;

public class CheckStatusBean {

    private int status;

    public int getStatus() {
        return status;
    }
}
