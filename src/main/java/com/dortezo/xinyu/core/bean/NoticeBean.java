/*
 * One page of notification messages: a hasMore flag and a list of entries. Each entry has ids, an
 * int type, title, content, a long add time and an int read flag.
 */
package com.dortezo.xinyu.core.bean;

import java.util.List;

public class NoticeBean {

    /**
     * False when absent, so missing data reads as the last page.
     */
    private boolean hasMore;
    private List<MsgRespsBean> msgResps;

    public boolean isHasMore() {
        return hasMore;
    }

    public List<MsgRespsBean> getMsgResps() {
        return msgResps;
    }

    public static class MsgRespsBean {

        private int notifyId;
        private int msgType;
        private String title;
        private String content;
        private long addTime;
        /**
         * isRead is an int code, not a boolean, and it reads 0 when absent.
         */
        private int isRead;

        public int getNotifyId() {
            return notifyId;
        }

        public int getMsgType() {
            return msgType;
        }

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public long getAddTime() {
            return addTime;
        }

        public int getIsRead() {
            return isRead;
        }
    }
}
