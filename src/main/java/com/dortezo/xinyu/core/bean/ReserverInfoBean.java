/*
 * Holds a reservation summary for a set of rooms as plain mutable data with no logic: two
 * whole-set counters, then a list of DataBean rows, one per room, each carrying its own list of
 * UpStageListBean rows for the individual on-stage entries. Data moves only through the getters
 * and setters. No method derives, validates or converts a value, so any totals or status meanings
 * are left to the caller.
 */
package com.dortezo.xinyu.core.bean;

import java.util.List;

public class ReserverInfoBean {


    /**
     * 总上台数量
     */
    private int upStagSum;


    /**
     * 已开包数量
     */
    private int openSum;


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

    /**
     * addTime : 房间预定时间
     * nickName : 位置预定人
     * organizationName : 公司
     * ticketPrice : 上台费
     * userCompanyId : 企业ID
     * <p>
     * <p>
     * belongUserName:归属人
     * openTime : 开台时间
     * priceSum : 消费总金额
     * reserveUserName : 服务员
     * roomName : 房间名
     * type : 房间使用状态（0正常，1空房，2预定，3开台）
     * upStageSum : 上台总人数
     * useStatus：房间使用状态（1空房，2预定，3开台）
     */

    private List<DataBean> data;

    /**
     * Returns the stored list reference itself rather than a copy, so changes made through it show
     * up in this bean; it is null until setData is called.
     */
    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One room row, whose fields are described together with UpStageListBean's in the key list
     * above the data field. By that list, type uses 0 to 3 with 0 meaning normal, while useStatus
     * uses only 1 to 3, so the two codes are not interchangeable even though both describe room
     * use.
     */
    public static class DataBean {


        /**
         * closeTime : 1593582739000
         * upStageList : []
         */

        private String belongUserName;

        /**
         * closeTime and openTime are raw long values with no conversion in this class; both read 0
         * until set, which cannot be told apart from a stored 0.
         */
        private long closeTime;

        private long openTime;
        /**
         * priceSum is an int returned unscaled, unlike the price getter in RoomCurrentInfoResp,
         * which divides its stored value by 100.
         */
        private int priceSum;
        private String reserveUserName;
        private String roomName;
        private int type;
        /**
         * This per-room total is stored separately from the outer upStagSum counter and from the
         * size of upStageList, and nothing here keeps the three in agreement.
         */
        private int upStageSum;
        private int useStatus;
        private List<UpStageListBean> upStageList;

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

        public String getReserveUserName() {
            return reserveUserName;
        }

        public void setReserveUserName(String reserveUserName) {
            this.reserveUserName = reserveUserName;
        }

        public String getRoomName() {
            return roomName;
        }

        public void setRoomName(String roomName) {
            this.roomName = roomName;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public int getUpStageSum() {
            return upStageSum;
        }

        public void setUpStageSum(int upStageSum) {
            this.upStageSum = upStageSum;
        }

        public int getUseStatus() {
            return useStatus;
        }

        public void setUseStatus(int useStatus) {
            this.useStatus = useStatus;
        }


        public long getCloseTime() {
            return closeTime;
        }

        public void setCloseTime(long closeTime) {
            this.closeTime = closeTime;
        }

        public List<UpStageListBean> getUpStageList() {
            return upStageList;
        }

        public void setUpStageList(List<UpStageListBean> upStageList) {
            this.upStageList = upStageList;
        }

        /**
         * One on-stage entry for a room. ticketPrice is stored and returned unchanged, and
         * userCompanyId is a primitive int, so an absent value reads as 0 rather than null.
         */
        public static class UpStageListBean {

            private long addTime;
            private String nickName;

            private String organizationName;

            private int ticketPrice;

            private int userCompanyId;

            public String getOrganizationName() {
                return organizationName;
            }

            public void setOrganizationName(String organizationName) {
                this.organizationName = organizationName;
            }

            public long getAddTime() {
                return addTime;
            }

            public void setAddTime(long addTime) {
                this.addTime = addTime;
            }

            public String getNickName() {
                return nickName;
            }

            public void setNickName(String nickName) {
                this.nickName = nickName;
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
        }


    }

}
