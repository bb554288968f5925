/*
 * Carries one period as an int id and a name, with start and end times held as strings, so any
 * time arithmetic needs parsing first.
 */
package com.dortezo.xinyu.core.bean;

public class PeriodsBean {

    private int id;
    private String name;
    private String startTime;
    private String endTime;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }
}
