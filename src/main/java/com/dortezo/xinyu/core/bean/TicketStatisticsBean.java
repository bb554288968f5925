/*
 * Holds ticket statistics for a time range: totals of tickets bought, tickets used and users,
 * start and end times as strings, and a list with one ListBean row per department. Each row
 * carries the same three counts for its department, plus the department's id and name, a numeric
 * level, a string level and an open flag.
 */
package com.dortezo.xinyu.core.bean;

import java.util.List;

public class TicketStatisticsBean {

    private int totalBoughtNum;
    /**
     * startTime and endTime have getters but no setters in this class, so its own API can only
     * read them.
     */
    private String startTime;
    private String endTime;
    private int totalUsedNum;
    private int totalUserNum;
    /**
     * Holds the per-department rows; it stays null until setList is called.
     */
    private List<ListBean> list;

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public int getTotalBoughtNum() {
        return totalBoughtNum;
    }

    public void setTotalBoughtNum(int totalBoughtNum) {
        this.totalBoughtNum = totalBoughtNum;
    }

    public int getTotalUsedNum() {
        return totalUsedNum;
    }

    public void setTotalUsedNum(int totalUsedNum) {
        this.totalUsedNum = totalUsedNum;
    }

    public int getTotalUserNum() {
        return totalUserNum;
    }

    public void setTotalUserNum(int totalUserNum) {
        this.totalUserNum = totalUserNum;
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public static class ListBean {
        private int level;
        /**
         * The field is named isOpen, but its accessors are isOpen() and setOpen(), so under
         * JavaBean naming rules the property is called open.
         */
        private boolean isOpen;
        private int boughtNum;
        /**
         * departlevel is a String while level is an int; the class keeps both and does not link or
         * convert one to the other.
         */
        private String departlevel;
        private int departmentId;
        private String departmentName;
        private int usedNum;
        private int userNum;

        public boolean isOpen() {
            return isOpen;
        }

        public void setOpen(boolean open) {
            isOpen = open;
        }

        public String getDepartlevel() {
            return departlevel;
        }

        public void setDepartlevel(String departlevel) {
            this.departlevel = departlevel;
        }

        public int getLevel() {
            return level;
        }

        public void setLevel(int level) {
            this.level = level;
        }

        public int getBoughtNum() {
            return boughtNum;
        }

        public void setBoughtNum(int boughtNum) {
            this.boughtNum = boughtNum;
        }

        public int getDepartmentId() {
            return departmentId;
        }

        public void setDepartmentId(int departmentId) {
            this.departmentId = departmentId;
        }

        public String getDepartmentName() {
            return departmentName;
        }

        public void setDepartmentName(String departmentName) {
            this.departmentName = departmentName;
        }

        public int getUsedNum() {
            return usedNum;
        }

        public void setUsedNum(int usedNum) {
            this.usedNum = usedNum;
        }

        public int getUserNum() {
            return userNum;
        }

        public void setUserNum(int userNum) {
            this.userNum = userNum;
        }
    }
}
