/*
 * Wraps a single int count, sumUser, stored and returned unchanged.
 */
package com.dortezo.xinyu.core.bean;


public class ProtocolStatisticsSignBean {

    private int sumUser;

    public int getSumUser() {
        return sumUser;
    }

    public void setSumUser(int sumUser) {
        this.sumUser = sumUser;
    }
}
