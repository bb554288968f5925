/*
 * Describes a page of entries: a hasMore flag plus ListBean items. Each item holds an id, names, a
 * video URL and path, and several int status codes.
 */
package com.dortezo.xinyu.core.bean;

import java.util.List;

public class SafePeopleBean {

    private boolean hasMore;
    private List<ListBean> list;

    public boolean isHasMore() {
        return hasMore;
    }

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {

        private int safeId;
        private String nickname;
        private String userName;
        private String videoUrl;
        private String videoPath;
        /**
         * These are int flags rather than booleans, so callers compare the numeric codes
         * themselves.
         */
        private int isOperationGoHome;
        private int isOperationRefund;
        private int status;
        private int orderStatus;

        public int getSafeId() {
            return safeId;
        }

        public String getNickname() {
            return nickname;
        }

        public String getUserName() {
            return userName;
        }

        public String getVideoUrl() {
            return videoUrl;
        }

        public String getVideoPath() {
            return videoPath;
        }

        /**
         * videoPath is the only field here with a setter. Code holding an item can replace the
         * path after it is built, while every other field stays as received.
         */
        public void setVideoPath(String videoPath) {
            this.videoPath = videoPath;
        }

        public int getIsOperationGoHome() {
            return isOperationGoHome;
        }

        public int getIsOperationRefund() {
            return isOperationRefund;
        }

        public int getStatus() {
            return status;
        }

        public int getOrderStatus() {
            return orderStatus;
        }
    }
}
