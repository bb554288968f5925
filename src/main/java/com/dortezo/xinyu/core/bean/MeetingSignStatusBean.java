/*
 * Sign-in status for a meeting: an int status, bbId, a long sysTime, the ibeaconUUID string, and
 * the onworkStartTime and meetingTime strings. Nothing here parses or compares these times.
 */
package com.dortezo.xinyu.core.bean;

public class MeetingSignStatusBean {

    private int status;
    private int bbId;
    private long sysTime;
    private String ibeaconUUID;
    private String onworkStartTime;
    private String meetingTime;

    public int getStatus() {
        return status;
    }

    public int getBbId() {
        return bbId;
    }

    public long getSysTime() {
        return sysTime;
    }

    public String getIbeaconUUID() {
        return ibeaconUUID;
    }

    public String getOnworkStartTime() {
        return onworkStartTime;
    }

    public String getMeetingTime() {
        return meetingTime;
    }
}
