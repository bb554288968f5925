/*
 * Carries read-only statistics: a start and end time as strings, three overall int totals, and a
 * per-department breakdown in nested ListBean entries. Each entry has its own id, name and three
 * counts. Nothing here sums the entries, so the totals are never checked against the list.
 */
package com.dortezo.xinyu.core.bean;

import java.util.List;

public class RoomStatisticsBean {

    private String startTime;
    private String endTime;
    private int totalUserNum;
    private int totalReserveNum;
    private int totalOpenNum;
    /**
     * Returned as stored, so it may be null when the source had no list.
     */
    private List<ListBean> list;

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public int getTotalUserNum() {
        return totalUserNum;
    }

    public int getTotalReserveNum() {
        return totalReserveNum;
    }

    public int getTotalOpenNum() {
        return totalOpenNum;
    }

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {

        private int departmentId;
        private String departmentName;
        private int userNum;
        private int reserveNum;
        private int openNum;

        public int getDepartmentId() {
            return departmentId;
        }

        public String getDepartmentName() {
            return departmentName;
        }

        public int getUserNum() {
            return userNum;
        }

        public int getReserveNum() {
            return reserveNum;
        }

        public int getOpenNum() {
            return openNum;
        }
    }
}
