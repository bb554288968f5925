/*
 * Holds check-in settings and a list of ApplyBean items. It carries flags for GPS, iBeacon and
 * address check-in, the beacon UUID and a time text. All values are stored and returned as given.
 * Nothing checks that ibeaconUUID is set when ibeacon is true.
 */
package com.dortezo.xinyu.core.bean;

import java.util.List;

public class ApplyTicketBean {
    /*签到方式*/

    private boolean gps;

    private boolean ibeacon;

    private String ibeaconUUID;

    private boolean address;

    /**
     * Kept as a String; no format or parsing is applied here.
     */
    private String time;



    /**
     * Null until setData is called; the getter returns the list object that was set.
     */
    private List<ApplyBean> data;

    public boolean isGps() {
        return gps;
    }

    public void setGps(boolean gps) {
        this.gps = gps;
    }

    public boolean isIbeacon() {
        return ibeacon;
    }

    public void setIbeacon(boolean ibeacon) {
        this.ibeacon = ibeacon;
    }

    public String getIbeaconUUID() {
        return ibeaconUUID;
    }

    public void setIbeaconUUID(String ibeaconUUID) {
        this.ibeaconUUID = ibeaconUUID;
    }

    public boolean isAddress() {
        return address;
    }

    public void setAddress(boolean address) {
        this.address = address;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public List<ApplyBean> getData() {
        return data;
    }

    public void setData(List<ApplyBean> data) {
        this.data = data;
    }
}
