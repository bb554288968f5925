/*
 * A list of log entries plus an isUpload flag, both exposed read-only. Each DataBean carries id,
 * status, companyDay and addTime, which are never assigned here, along with two fields that
 * callers may change after loading.
 */
package com.dortezo.xinyu.core.bean;

import java.util.List;

public class BusnessLogListBean {

    private boolean isUpload;
    private List<DataBean> data;

    public boolean isIsUpload() {
        return isUpload;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private int id;
        private int status;
        private String companyDay;
        private long addTime;
        private String level;
        private boolean check;

        public int getId() {
            return id;
        }

        public int getStatus() {
            return status;
        }

        public String getCompanyDay() {
            return companyDay;
        }

        public long getAddTime() {
            return addTime;
        }

        public String getLevel() {
            return level;
        }

        /**
         * level and check are the only DataBean fields with setters, so they are the only values
         * callers can change once an entry exists.
         */
        public void setLevel(String level) {
            this.level = level;
        }

        public boolean isCheck() {
            return check;
        }

        public void setCheck(boolean check) {
            this.check = check;
        }
    }
}
