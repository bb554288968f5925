/*
 * Splits a response into two parts. CommonBean is a set of int counters, and PageBean is a hasMore
 * flag with a list of ListBean rows. Each row has an id, names, long time values, status codes, a
 * remark and a meetingImgs string. The counters are stored separately from the rows, so they are
 * not derived from the list and need not match its length.
 */
package com.dortezo.xinyu.core.bean;

import java.util.List;

public class SignUserListBean {

    private CommonBean common;
    /**
     * Either part may be null if it was absent, so null-check getCommon() and getPage() before
     * reading their members.
     */
    private PageBean page;

    public CommonBean getCommon() {
        return common;
    }

    public PageBean getPage() {
        return page;
    }

    public static class CommonBean {

        private int meetingCheckNum;
        private int meetingLatedNum;
        private int meetingUncheckNum;
        private int meetingBbNum;
        private int bbAgreeUserNum;
        /**
         * The spelling Rejuct is kept because Gson's default naming maps by field name; renaming
         * the field would change which JSON member fills it.
         */
        private int bbRejuctUserNum;
        private int bbNormalUserNum;

        public int getMeetingCheckNum() {
            return meetingCheckNum;
        }

        public int getMeetingLatedNum() {
            return meetingLatedNum;
        }

        public int getMeetingUncheckNum() {
            return meetingUncheckNum;
        }

        public int getMeetingBbNum() {
            return meetingBbNum;
        }

        public int getBbAgreeUserNum() {
            return bbAgreeUserNum;
        }

        public int getBbRejuctUserNum() {
            return bbRejuctUserNum;
        }

        public int getBbNormalUserNum() {
            return bbNormalUserNum;
        }
    }

    public static class PageBean {

        private boolean hasMore;
        private List<ListBean> list;

        public boolean isHasMore() {
            return hasMore;
        }

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {

            private int id;
            private String groupName;
            private String nickname;
            private long meetingTime;
            private int status;
            private long updateTime;
            private String remark;
            /**
             * This is a single String, not a list; any splitting into several images is left to
             * callers.
             */
            private String meetingImgs;
            private int bbStatus;

            public int getId() {
                return id;
            }

            public String getGroupName() {
                return groupName;
            }

            public String getNickname() {
                return nickname;
            }

            public long getMeetingTime() {
                return meetingTime;
            }

            public int getStatus() {
                return status;
            }

            public long getUpdateTime() {
                return updateTime;
            }

            public String getRemark() {
                return remark;
            }

            public String getMeetingImgs() {
                return meetingImgs;
            }

            public int getBbStatus() {
                return bbStatus;
            }
        }
    }
}
