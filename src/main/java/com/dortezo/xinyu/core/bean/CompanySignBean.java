/*
 * Attendance summary with top-level totalUserCount, attendanceRecord and attendanceUserBuyCount
 * ints and a list of per-organisation CountListBean rows. Each row carries its own id, name and
 * total, attended and bought counts. It also carries two mutable fields, departlevel and open,
 * which callers set after loading. The per-row counts are not summed here, so the top-level
 * figures are taken as delivered and unset values read as 0 or null.
 */
package com.dortezo.xinyu.core.bean;

import java.util.List;

public class CompanySignBean {

    private int totalUserCount;
    private int attendanceRecord;
    private int attendanceUserBuyCount;
    private List<CountListBean> countList;

    public int getTotalUserCount() {
        return totalUserCount;
    }

    public int getAttendanceRecord() {
        return attendanceRecord;
    }

    public int getAttendanceUserBuyCount() {
        return attendanceUserBuyCount;
    }

    public List<CountListBean> getCountList() {
        return countList;
    }

    public static class CountListBean {

        private int organizationId;
        private String organizationName;
        private int totalUserCount;
        private int attendanceUserCount;
        private int attendanceUserBuyCount;
        private String departlevel;
        private boolean open;

        public int getOrganizationId() {
            return organizationId;
        }

        public String getOrganizationName() {
            return organizationName;
        }

        public int getTotalUserCount() {
            return totalUserCount;
        }

        public int getAttendanceUserCount() {
            return attendanceUserCount;
        }

        public int getAttendanceUserBuyCount() {
            return attendanceUserBuyCount;
        }

        public String getDepartlevel() {
            return departlevel;
        }

        public void setDepartlevel(String departlevel) {
            this.departlevel = departlevel;
        }

        public boolean isOpen() {
            return open;
        }

        public void setOpen(boolean open) {
            this.open = open;
        }
    }
}
