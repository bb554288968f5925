/*
 * Holds a room message summary for a time span: start and end strings, two int totals, and a list
 * of DataBean rows, each with its own list of UpStageListBean entries. Access runs from the outer
 * list to each row's nested list. No method here computes the totals from the rows, so upStagSum
 * and openSum may differ from counts taken over data.
 */
package com.dortezo.xinyu.core.bean;

import java.util.List;

/**
 * description：包厢消息列表
 */


public class ReserveMessageListBean {


    /**
     * startTime : 开始时间
     * endTime : 结束时间
     * upStagSum : 上座总数
     * openSum : 总包总数
     */

    private String startTime;
    /**
     * endTime is a string like startTime, so no ordering check between the two happens here.
     */
    private String endTime;
    /**
     * The outer total is spelled upStagSum while each row's count is upStageSum; property names
     * derived from the accessors follow these exact spellings, so renaming either one changes its
     * external key.
     */
    private int upStagSum;
    private int openSum;
    /**
     * Stays null if never set, so callers should check it before iterating.
     */
    private List<DataBean> data;

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public int getUpStagSum() {
        return upStagSum;
    }

    public void setUpStagSum(int upStagSum) {
        this.upStagSum = upStagSum;
    }

    public int getOpenSum() {
        return openSum;
    }

    public void setOpenSum(int openSum) {
        this.openSum = openSum;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One room row with an open time, int type and useStatus codes, a count, a price total and two
     * user names, plus its nested list.
     */
    public static class DataBean {
        /**
         * openTime : 开包时间
         */

        private long openTime;
        private int type;
        private int upStageSum;
        private String roomName;
        /**
         * priceSum is stored on the row itself; this class never sums it from the ticket prices in
         * upStageList.
         */
        private int priceSum;
        private int useStatus;
        private String reserveUserName;
        private String belongUserName;

        public int getUseStatus() {
            return useStatus;
        }

        public void setUseStatus(int useStatus) {
            this.useStatus = useStatus;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        /**
         * Declared after the first accessors but still an ordinary instance field of DataBean;
         * field order has no effect on behavior.
         */
        private List<UpStageListBean> upStageList;

        public String getReserveUserName() {
            return reserveUserName;
        }

        public void setReserveUserName(String reserveUserName) {
            this.reserveUserName = reserveUserName;
        }

        public String getBelongUserName() {
            return belongUserName;
        }

        public void setBelongUserName(String belongUserName) {
            this.belongUserName = belongUserName;
        }

        public long getOpenTime() {
            return openTime;
        }

        public void setOpenTime(long openTime) {
            this.openTime = openTime;
        }

        public int getPriceSum() {
            return priceSum;
        }

        public void setPriceSum(int priceSum) {
            this.priceSum = priceSum;
        }

        public String getRoomName() {
            return roomName;
        }

        public void setRoomName(String roomName) {
            this.roomName = roomName;
        }

        public int getUpStageSum() {
            return upStageSum;
        }

        public void setUpStageSum(int upStageSum) {
            this.upStageSum = upStageSum;
        }

        public List<UpStageListBean> getUpStageList() {
            return upStageList;
        }

        public void setUpStageList(List<UpStageListBean> upStageList) {
            this.upStageList = upStageList;
        }

        /**
         * Entry in a row's list with an add time, an int ticket price, a user company id and a
         * nickname, all returned as set; it has the same fields as PerformDetailBean's nested
         * entry except the organization name.
         */
        public static class UpStageListBean {

            private long addTime;
            private int ticketPrice;
            private int userCompanyId;
            private String nickName;

            public long getAddTime() {
                return addTime;
            }

            public void setAddTime(long addTime) {
                this.addTime = addTime;
            }

            public int getTicketPrice() {
                return ticketPrice;
            }

            public void setTicketPrice(int ticketPrice) {
                this.ticketPrice = ticketPrice;
            }

            public int getUserCompanyId() {
                return userCompanyId;
            }

            public void setUserCompanyId(int userCompanyId) {
                this.userCompanyId = userCompanyId;
            }

            public String getNickName() {
                return nickName;
            }

            public void setNickName(String nickName) {
                this.nickName = nickName;
            }
        }
    }
}
