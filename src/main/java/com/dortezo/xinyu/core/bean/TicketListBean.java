/*
 * Holds a hasMore flag and a list of ListBean tickets. Each ticket has an id, a name, an int
 * price, status codes, a workType string and six long time values.
 */
package com.dortezo.xinyu.core.bean;

import java.util.List;

public class TicketListBean {

    private boolean hasMore;
    /**
     * Returned as stored; it may be null if the list was absent.
     */
    private List<ListBean> list;

    public boolean isHasMore() {
        return hasMore;
    }

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {

        private int id;
        private String name;
        private int price;
        private int status;
        private int occasionType;
        /**
         * workType is a String while the other type fields are ints, so compare it with equals,
         * not ==.
         */
        private String workType;
        private int sourceType;
        private int addUserId;
        private long addTime;
        /**
         * The time fields are longs, and nothing here checks their order, so an endTime before
         * startTime passes through unchanged.
         */
        private long startTime;
        private long endTime;
        private long usedTime;
        private long editTime;
        private long refundTime;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public int getPrice() {
            return price;
        }

        public int getStatus() {
            return status;
        }

        public int getOccasionType() {
            return occasionType;
        }

        public String getWorkType() {
            return workType;
        }

        public int getSourceType() {
            return sourceType;
        }

        public int getAddUserId() {
            return addUserId;
        }

        public long getAddTime() {
            return addTime;
        }

        public long getStartTime() {
            return startTime;
        }

        public long getEndTime() {
            return endTime;
        }

        public long getUsedTime() {
            return usedTime;
        }

        public long getEditTime() {
            return editTime;
        }

        public long getRefundTime() {
            return refundTime;
        }
    }
}
