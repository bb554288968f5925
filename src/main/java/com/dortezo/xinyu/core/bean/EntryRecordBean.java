/*
 * Wraps a list of entry records. Each record holds entry and quit days as raw strings, an int type
 * code, the person's name, role, organization and level, and three leader names. Only getters
 * exist, so values arrive from outside the class and unset ones stay null or 0.
 */
package com.dortezo.xinyu.core.bean;

import java.util.List;

public class EntryRecordBean {

    /**
     * Null, not empty, when the data has no result list.
     */
    private List<ResultBean> result;

    public List<ResultBean> getResult() {
        return result;
    }

    public static class ResultBean {

        private int type;
        private String entryDay;
        /**
         * Kept as text with no parsing, so a missing quit day is simply null.
         */
        private String quitDay;
        private String userName;
        private String roleName;
        private String organizationName;
        private String levelName;
        private String marketingManagerName;
        private String saleLeaderName;
        private String organizationLeaderName;

        public int getType() {
            return type;
        }

        public String getEntryDay() {
            return entryDay;
        }

        public String getQuitDay() {
            return quitDay;
        }

        public String getUserName() {
            return userName;
        }

        public String getRoleName() {
            return roleName;
        }

        public String getOrganizationName() {
            return organizationName;
        }

        public String getLevelName() {
            return levelName;
        }

        public String getMarketingManagerName() {
            return marketingManagerName;
        }

        public String getSaleLeaderName() {
            return saleLeaderName;
        }

        public String getOrganizationLeaderName() {
            return organizationLeaderName;
        }
    }
}
