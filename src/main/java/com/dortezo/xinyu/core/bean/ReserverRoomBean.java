/*
 * Holds a title, an int max, an int reserveCount, a compareReserveLastWeek string and a list of
 * per-day entries. Each InfoBean pairs a day string with an int count, and the list keeps whatever
 * order it was filled in.
 */
package com.dortezo.xinyu.core.bean;

import java.util.List;

public class ReserverRoomBean {

    private String title;
    private int max;
    private int reserveCount;
    private String compareReserveLastWeek;
    private List<InfoBean> info;

    public String getTitle() {
        return title;
    }

    public int getMax() {
        return max;
    }

    public int getReserveCount() {
        return reserveCount;
    }

    public String getCompareReserveLastWeek() {
        return compareReserveLastWeek;
    }

    public List<InfoBean> getInfo() {
        return info;
    }

    public static class InfoBean {

        private String day;
        private int count;

        public String getDay() {
            return day;
        }

        public int getCount() {
            return count;
        }
    }
}
