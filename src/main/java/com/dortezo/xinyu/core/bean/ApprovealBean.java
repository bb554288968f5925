/*
 * Wrapper around a list of FlowListBean entries, read through getters only.
 */
package com.dortezo.xinyu.core.bean;

import java.util.List;

public class ApprovealBean {

    /**
     * Never assigned in this class, so it is null until filled from outside.
     */
    private List<FlowListBean> flowList;

    public List<FlowListBean> getFlowList() {
        return flowList;
    }

    /**
     * Static nested record, creatable without an outer ApprovealBean.
     */
    public static class FlowListBean {

        private int id;
        private String flowNodeId;
        /**
         * Status, myStatus and type are strings, not ints, so compare them with equals rather than
         * ==.
         */
        private String status;
        private String myStatus;
        private String type;
        private String nickname;
        private String comment;
        private String addTime;
        private String describe;

        public int getId() {
            return id;
        }

        public String getFlowNodeId() {
            return flowNodeId;
        }

        public String getStatus() {
            return status;
        }

        public String getMyStatus() {
            return myStatus;
        }

        public String getType() {
            return type;
        }

        public String getNickname() {
            return nickname;
        }

        public String getComment() {
            return comment;
        }

        /**
         * Text here, unlike the long addTime fields of other records in this package.
         */
        public String getAddTime() {
            return addTime;
        }

        public String getDescribe() {
            return describe;
        }
    }
}
