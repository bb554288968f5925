/*
 * Read-only row for one room entry with an id, a name, an int size type and price, a named period
 * with start and end times, a long addTime and an int applyStatus. No field is written here, so
 * unset values read as 0 or null. The period times are kept as strings and are not parsed or
 * validated by this class.
 */
package com.dortezo.xinyu.core.bean;

public class BoxListBean {

    private int id;
    private String roomName;
    private int roomSizeType;
    private int roomPrice;
    private String periodName;
    private String periodStartTime;
    private String periodEndTime;
    private long addTime;
    private int applyStatus;

    public int getId() {
        return id;
    }

    public String getRoomName() {
        return roomName;
    }

    public int getRoomSizeType() {
        return roomSizeType;
    }

    public int getRoomPrice() {
        return roomPrice;
    }

    public String getPeriodName() {
        return periodName;
    }

    public String getPeriodStartTime() {
        return periodStartTime;
    }

    public String getPeriodEndTime() {
        return periodEndTime;
    }

    public long getAddTime() {
        return addTime;
    }

    public int getApplyStatus() {
        return applyStatus;
    }
}
