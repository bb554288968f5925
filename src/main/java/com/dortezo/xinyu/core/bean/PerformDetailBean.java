/*
 * Models one page of results as a three-level tree. The outer object holds a hasMore flag and a
 * list of ListBean rows. Each row holds room, user, time and amount fields plus its own list of
 * UpStageInfoListBean entries. Data is read top down: a caller takes getList and then each row's
 * getUpStageInfoList. Both lists are kept by reference and stay null if never set, so callers
 * should check them before iterating.
 */
package com.dortezo.xinyu.core.bean;

import java.util.List;

/**
 * description：达标详情
 */


public class PerformDetailBean {


    /**
     * Paging flag kept next to the list; the class never compares it with the list size, so an
     * empty list with hasMore true can be represented.
     */
    private boolean hasMore;
    private List<ListBean> list;

    public boolean isHasMore() {
        return hasMore;
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * One result row; its scalar fields pass through the accessors as they are, and its nested
     * list is the only collection it holds.
     */
    public static class ListBean {

        private String belongUserName;
        private String roomName;
        /**
         * openTime and closeTime are separate longs with no check that close follows open, so a
         * caller computing closeTime minus openTime can get zero or a negative result.
         */
        private long openTime;
        private long closeTime;
        private String reserveUserName;
        /**
         * Stored as an int with no scaling in its getter, unlike ReportListBean's balance getter,
         * which divides by 100.
         */
        private int earningAmount;
        private List<UpStageInfoListBean> upStageInfoList;

        public String getBelongUserName() {
            return belongUserName;
        }

        public void setBelongUserName(String belongUserName) {
            this.belongUserName = belongUserName;
        }

        public String getRoomName() {
            return roomName;
        }

        public void setRoomName(String roomName) {
            this.roomName = roomName;
        }

        public long getOpenTime() {
            return openTime;
        }

        public void setOpenTime(long openTime) {
            this.openTime = openTime;
        }

        public long getCloseTime() {
            return closeTime;
        }

        public void setCloseTime(long closeTime) {
            this.closeTime = closeTime;
        }

        public String getReserveUserName() {
            return reserveUserName;
        }

        public void setReserveUserName(String reserveUserName) {
            this.reserveUserName = reserveUserName;
        }

        public int getEarningAmount() {
            return earningAmount;
        }

        public void setEarningAmount(int earningAmount) {
            this.earningAmount = earningAmount;
        }

        public List<UpStageInfoListBean> getUpStageInfoList() {
            return upStageInfoList;
        }

        public void setUpStageInfoList(List<UpStageInfoListBean> upStageInfoList) {
            this.upStageInfoList = upStageInfoList;
        }

        /**
         * Entry in a row's nested list; ticketPrice is an int and addTime a long, and both are
         * returned exactly as set.
         */
        public static class UpStageInfoListBean {

            private String nickName;
            private int userCompanyId;
            private String organizationName;
            private int ticketPrice;
            private long addTime;

            public String getNickName() {
                return nickName;
            }

            public void setNickName(String nickName) {
                this.nickName = nickName;
            }

            public int getUserCompanyId() {
                return userCompanyId;
            }

            public void setUserCompanyId(int userCompanyId) {
                this.userCompanyId = userCompanyId;
            }

            public String getOrganizationName() {
                return organizationName;
            }

            public void setOrganizationName(String organizationName) {
                this.organizationName = organizationName;
            }

            public int getTicketPrice() {
                return ticketPrice;
            }

            public void setTicketPrice(int ticketPrice) {
                this.ticketPrice = ticketPrice;
            }

            public long getAddTime() {
                return addTime;
            }

            public void setAddTime(long addTime) {
                this.addTime = addTime;
            }
        }
    }
}
