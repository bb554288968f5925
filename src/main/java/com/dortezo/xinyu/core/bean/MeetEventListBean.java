/*
 * One page of meeting events: a hasMore flag and a list of entries. Each entry has an id, title,
 * int status, a needed-apply count, start and end times as strings, a room title, and the names of
 * the adding and approving users.
 */
package com.dortezo.xinyu.core.bean;

import java.util.List;

public class MeetEventListBean {

    /**
     * Defaults to false, so data lacking the flag reads as the last page.
     */
    private boolean hasMore;
    /**
     * Null rather than empty when absent, so check it before iterating, even when hasMore is
     * false.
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
        private String title;
        private int status;
        private int needApplyCount;
        private String startTime;
        private String endTime;
        private String roomTitle;
        private String addUserName;
        private String approveUserName;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public int getStatus() {
            return status;
        }

        public int getNeedApplyCount() {
            return needApplyCount;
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
}
