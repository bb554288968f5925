/*
 * Wrapper around a list of Detail records; the outer and inner classes have getters only.
 */
package com.dortezo.xinyu.core.bean;

import java.util.List;

public class ApplyListBean {

    /**
     * Never assigned in this class, so it may be null; ListUtils.isEmpty treats null and empty
     * alike.
     */
    private List<Detail> list;

    public List<Detail> getList() {
        return list;
    }

    /**
     * Static, so Detail objects need no enclosing ApplyListBean instance.
     */
    public static class Detail {

        private int flowId;
        private int type;
        private int status;
        /**
         * This time, the other times, duration and approvalDay are all text, so any date or number
         * arithmetic needs parsing first.
         */
        private String replaceTime;
        private String noFineDay;
        private String startTime;
        private String endTime;
        private String duration;
        private String approvalDay;
        private String comment;
        private String rejectReason;

        /**
         * Only flowId, type and status are ints; every other field is text.
         */
        public int getFlowId() {
            return flowId;
        }

        public int getType() {
            return type;
        }

        public int getStatus() {
            return status;
        }

        public String getReplaceTime() {
            return replaceTime;
        }

        public String getNoFineDay() {
            return noFineDay;
        }

        public String getStartTime() {
            return startTime;
        }

        public String getEndTime() {
            return endTime;
        }

        public String getDuration() {
            return duration;
        }

        public String getApprovalDay() {
            return approvalDay;
        }

        public String getComment() {
            return comment;
        }

        public String getRejectReason() {
            return rejectReason;
        }
    }
}
