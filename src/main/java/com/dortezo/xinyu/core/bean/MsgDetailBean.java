/*
 * Detail of one approval message: a service detail, a list of flow entries with status and
 * comment, a list of node nicknames, and a flow node id. ServiceDetailBean gathers fields for
 * several request kinds in one class, so for any one request many of them stay at 0, false or
 * null. All values come from outside the class, and the getters hand back the stored lists.
 */
package com.dortezo.xinyu.core.bean;

import java.util.List;

public class MsgDetailBean {

    private ServiceDetailBean serviceDetail;
    /**
     * flowInfo entries carry a status, edit time and comment, while flowNodeInfo entries carry
     * only a nickname. The two lists are separate, and nothing here pairs their elements by index.
     */
    private List<FlowInfoBean> flowInfo;
    private List<FlowNodeInfoBean> flowNodeInfo;
    /** The step waiting for the current user; empty when the user has nothing to decide. */
    private String flowNodeId;

    public ServiceDetailBean getServiceDetail() {
        return serviceDetail;
    }

    public List<FlowInfoBean> getFlowInfo() {
        return flowInfo;
    }

    public List<FlowNodeInfoBean> getFlowNodeInfo() {
        return flowNodeInfo;
    }

    public String getFlowNodeId() {
        return flowNodeId;
    }

    public static class ServiceDetailBean {

        /**
         * type is an int code. Which of the fields below are filled depends on the data, not on
         * any check in this class.
         */
        private int type;
        private int price;
        /**
         * Times come in two forms: replaceTime and noFineDay are strings, while applyTime,
         * attendanceTime, entryTime, startTime and endTime are longs, so each form needs its own
         * formatting.
         */
        private String replaceTime;
        private String noFineDay;
        private String applyName;
        private long applyTime;
        private String applyOrganizationName;
        private String roomName;
        private String roomAdminName;
        private long attendanceTime;
        /**
         * Defaults to false when absent, which cannot be told apart from an explicit false.
         */
        private boolean forfeit;
        private long entryTime;
        private int workingDays;
        private int attendanceDays;
        private String leaveTypeName;
        private long startTime;
        private long endTime;
        /**
         * duration is text and is not derived from startTime and endTime.
         */
        private String duration;
        private String ticketName;
        private String comment;

        public int getType() {
            return type;
        }

        public int getPrice() {
            return price;
        }

        public String getReplaceTime() {
            return replaceTime;
        }

        public String getNoFineDay() {
            return noFineDay;
        }

        public String getApplyName() {
            return applyName;
        }

        public long getApplyTime() {
            return applyTime;
        }

        public String getApplyOrganizationName() {
            return applyOrganizationName;
        }

        public String getRoomName() {
            return roomName;
        }

        public String getRoomAdminName() {
            return roomAdminName;
        }

        public long getAttendanceTime() {
            return attendanceTime;
        }

        public boolean isForfeit() {
            return forfeit;
        }

        public long getEntryTime() {
            return entryTime;
        }

        public int getWorkingDays() {
            return workingDays;
        }

        public int getAttendanceDays() {
            return attendanceDays;
        }

        public String getLeaveTypeName() {
            return leaveTypeName;
        }

        public long getStartTime() {
            return startTime;
        }

        public long getEndTime() {
            return endTime;
        }

        public String getDuration() {
            return duration;
        }

        public String getTicketName() {
            return ticketName;
        }

        public String getComment() {
            return comment;
        }
    }

    public static class FlowInfoBean {

        private String nickname;
        private String status;
        /**
         * edit_time keeps an underscore, unlike its neighbours. If a mapper binds fields by name,
         * renaming it changes which key it reads.
         */
        private String edit_time;
        private String comment;

        public String getNickname() {
            return nickname;
        }

        public String getStatus() {
            return status;
        }

        public String getEdit_time() {
            return edit_time;
        }

        public String getComment() {
            return comment;
        }
    }

    public static class FlowNodeInfoBean {

        private String nickname;

        public String getNickname() {
            return nickname;
        }
    }
}
