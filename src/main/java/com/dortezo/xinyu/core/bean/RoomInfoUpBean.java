/*
 * Holds a room name, a nickname, a totalUserNum and a list of rows, each linking user,
 * consume-history and company-number ids with names, int flags and a ticket price. totalUserNum is
 * a separate field and is not computed from the list, so the two can differ.
 */
package com.dortezo.xinyu.core.bean;

import java.util.List;

public class RoomInfoUpBean {

    private String roomName;
    private String nickname;
    private int totalUserNum;
    /**
     * Returned as the stored reference and null, not empty, when absent, so it needs a null check
     * before iterating.
     */
    private List<ListBean> list;

    public String getRoomName() {
        return roomName;
    }

    public String getNickname() {
        return nickname;
    }

    public int getTotalUserNum() {
        return totalUserNum;
    }

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {

        private int id;
        private int userId;
        private int consumeHistoryId;
        private int companyUserNumberId;
        private String organizationName;
        private String userNickName;
        private String levelName;
        private String faceImg;
        /**
         * isBinding, isCompanyNumber, status and approvalStatus are int codes rather than
         * booleans, and each reads 0 when absent.
         */
        private int isBinding;
        private String companyNumber;
        private int isCompanyNumber;
        /**
         * addTime is a long, unlike the int ids and codes around it.
         */
        private long addTime;
        private int type;
        /**
         * ticketPrice is an int, so it holds no fraction.
         */
        private int ticketPrice;
        private int sourceType;
        private int status;
        /**
         * Two separate name strings, one for up and one for down, each null when not given.
         */
        private String upStageUserName;
        private String downStageUserName;
        private int approvalStatus;

        public int getId() {
            return id;
        }

        public int getUserId() {
            return userId;
        }

        public int getConsumeHistoryId() {
            return consumeHistoryId;
        }

        public int getCompanyUserNumberId() {
            return companyUserNumberId;
        }

        public String getOrganizationName() {
            return organizationName;
        }

        public String getUserNickName() {
            return userNickName;
        }

        public String getLevelName() {
            return levelName;
        }

        public String getFaceImg() {
            return faceImg;
        }

        public int getIsBinding() {
            return isBinding;
        }

        public String getCompanyNumber() {
            return companyNumber;
        }

        public int getIsCompanyNumber() {
            return isCompanyNumber;
        }

        public long getAddTime() {
            return addTime;
        }

        public int getType() {
            return type;
        }

        public int getTicketPrice() {
            return ticketPrice;
        }

        public int getSourceType() {
            return sourceType;
        }

        public int getStatus() {
            return status;
        }

        public String getUpStageUserName() {
            return upStageUserName;
        }

        public String getDownStageUserName() {
            return downStageUserName;
        }

        public int getApprovalStatus() {
            return approvalStatus;
        }
    }
}
