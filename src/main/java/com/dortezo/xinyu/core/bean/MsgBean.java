/*
 * A list of flow records, each with an int id and with status, type, comment and add time as
 * strings. Only getters exist, so an absent list is null rather than empty.
 */
package com.dortezo.xinyu.core.bean;

import java.util.List;

public class MsgBean {

    private List<FlowListBean> flowList;

    public List<FlowListBean> getFlowList() {
        return flowList;
    }

    public static class FlowListBean {

        private int id;
        private String status;
        private String type;
        private String comment;
        private String addTime;

        public int getId() {
            return id;
        }

        public String getStatus() {
            return status;
        }

        public String getType() {
            return type;
        }

        public String getComment() {
            return comment;
        }

        public String getAddTime() {
            return addTime;
        }
    }
}
