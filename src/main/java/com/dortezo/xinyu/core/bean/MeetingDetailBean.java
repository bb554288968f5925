/*
 * Details of one meeting: status, title and remark, the schedule and room as strings, the adding
 * and approving users, and a set of attendance counts.
 */
package com.dortezo.xinyu.core.bean;

public class MeetingDetailBean {

    private int status;
    private String title;
    private String remark;
    /**
     * Each of these counts reads 0 when absent, which cannot be told apart from a true zero.
     */
    private int needApplyCount;
    /**
     * The four meeting counts are stored independently. Nothing here checks that meetingCheckNum,
     * meetingBbNum and meetingUncheckNum add up to meetingUserNum.
     */
    private int meetingUserNum;
    private int meetingCheckNum;
    private int meetingBbNum;
    private int meetingUncheckNum;
    private String startTime;
    private String endTime;
    private String roomTitle;
    private String addUserName;
    private String approveUserName;

    public int getStatus() {
        return status;
    }

    public String getTitle() {
        return title;
    }

    public String getRemark() {
        return remark;
    }

    public int getNeedApplyCount() {
        return needApplyCount;
    }

    public int getMeetingUserNum() {
        return meetingUserNum;
    }

    public int getMeetingCheckNum() {
        return meetingCheckNum;
    }

    public int getMeetingBbNum() {
        return meetingBbNum;
    }

    public int getMeetingUncheckNum() {
        return meetingUncheckNum;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getRoomTitle() {
        return roomTitle;
    }

    public String getAddUserName() {
        return addUserName;
    }

    public String getApproveUserName() {
        return approveUserName;
    }
}
