/*
 * Nests three levels: a total count and a list of DetailsBeanX per person. Each DetailsBeanX
 * carries names, a role, an int code and a list of DetailsBean entries. Each DetailsBean holds on-
 * and off-work times as longs and two int status codes.
 */
package com.dortezo.xinyu.core.bean;

import java.util.List;

public class SignDeptNameBean {

    /**
     * Stored apart from details, so it need not match details.size(); nothing here counts the
     * list.
     */
    private int totalSum;
    private List<DetailsBeanX> details;

    public int getTotalSum() {
        return totalSum;
    }

    public List<DetailsBeanX> getDetails() {
        return details;
    }

    /**
     * Shares the field name details with its parent, but the parent's list holds DetailsBeanX and
     * this one holds DetailsBean. The X suffix keeps the two nested class names apart.
     */
    public static class DetailsBeanX {

        /**
         * userId is a String here, not an int, so compare it with equals.
         */
        private String userId;
        private String userName;
        private String nickName;
        private String avatar;
        private String deptName;
        private String roleName;
        private int workLeaveStart;
        private List<DetailsBean> details;

        public String getUserId() {
            return userId;
        }

        public String getUserName() {
            return userName;
        }

        public String getNickName() {
            return nickName;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getDeptName() {
            return deptName;
        }

        public String getRoleName() {
            return roleName;
        }

        public int getWorkLeaveStart() {
            return workLeaveStart;
        }

        public List<DetailsBean> getDetails() {
            return details;
        }

        public static class DetailsBean {

            private long onworkTime;
            private long offworkTime;
            private int lateStatus;
            private int earlyStatus;

            public long getOnworkTime() {
                return onworkTime;
            }

            public long getOffworkTime() {
                return offworkTime;
            }

            public int getLateStatus() {
                return lateStatus;
            }

            public int getEarlyStatus() {
                return earlyStatus;
            }
        }
    }
}
