/*
 * One row of a monthly ranking: rank, attendance days and ticket use count as ints, plus the
 * person's nickname, department and role. The rank is stored as given, not computed from the
 * counts.
 */
package com.dortezo.xinyu.core.bean;

public class MonthRankModel {

    private int rank;
    private int attendanceDays;
    private int ticketUseCount;
    private String nickname;
    private String deptName;
    private String roleName;

    public int getRank() {
        return rank;
    }

    public int getAttendanceDays() {
        return attendanceDays;
    }

    public int getTicketUseCount() {
        return ticketUseCount;
    }

    public String getNickname() {
        return nickname;
    }

    public String getDeptName() {
        return deptName;
    }

    public String getRoleName() {
        return roleName;
    }
}
