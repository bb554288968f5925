/*
 * Record of one application entry with getters only; nothing in the class assigns a field, so
 * unfilled values stay 0 or null.
 */
package com.dortezo.xinyu.core.bean;

public class ApplyBean {

    private int id;
    private String name;
    private int price;
    /**
     * A long, while the other three times are strings; no conversion between them happens here.
     */
    private long addTime;
    private String startTime;
    private String endTime;
    private String createTime;
    private int occasionType;
    private int status;
    private int type;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getPrice() {
        return price;
    }

    public long getAddTime() {
        return addTime;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getCreateTime() {
        return createTime;
    }

    public int getOccasionType() {
        return occasionType;
    }

    public int getStatus() {
        return status;
    }

    public int getType() {
        return type;
    }
}
