/*
 * Holds a summary of attendance over a span (overall, on-work, off-work and late counts, plus a
 * data type code) along with a list of per-person rows in the nested DataBean. Two absence counts
 * are public fields, and the rest are private with getter and setter pairs. No counts are derived
 * from the rows.
 */
package com.dortezo.xinyu.core.bean;

import java.util.List;

public class AttendanceListBean {

    /**
     * These two counts are public and have no getters or setters. Callers read and write them
     * directly, and JavaBeans introspection, which finds properties only through accessors, will
     * not list them.
     */
    public int absenceSum;//早上缺岗人数
    public int missSum;//下午缺岗人数
    /**
     * dataType is an unchecked int code that defaults to 0.
     */
    private int dataType;
    private String endTime;
    private int lateSum;
    private int offworkSum;
    private int onworkSum;
    private String startTime;
    /**
     * sum is set on its own and is not computed from the on-work, off-work or late counts.
     */
    private int sum;
    /**
     * data is null until setData is called.
     */
    private List<DataBean> data;

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public int getDataType() {
        return dataType;
    }

    public void setDataType(int dataType) {
        this.dataType = dataType;
    }

    public int getOffworkSum() {
        return offworkSum;
    }

    public void setOffworkSum(int offworkSum) {
        this.offworkSum = offworkSum;
    }

    public int getSum() {
        return sum;
    }

    public void setSum(int sum) {
        this.sum = sum;
    }

    public int getLateSum() {
        return lateSum;
    }

    public void setLateSum(int lateSum) {
        this.lateSum = lateSum;
    }

    public int getOnworkSum() {
        return onworkSum;
    }

    public void setOnworkSum(int onworkSum) {
        this.onworkSum = onworkSum;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Each row carries the same field names and types as AttendanceDetailBean, but without avatar,
     * phone, attendanceDay or userCompanyId. No code here converts between the two types.
     */
    public static class DataBean {

        private int earlyStatus;
        private int id;
        private int lateStatus;
        private String nickName;
        /**
         * Row times are long values that default to 0L, so an unset time reads as 0.
         */
        private long offworkTime;
        private long onworkTime;
        private String userName;
        private int workStatus;

        public int getEarlyStatus() {
            return earlyStatus;
        }

        public void setEarlyStatus(int earlyStatus) {
            this.earlyStatus = earlyStatus;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getLateStatus() {
            return lateStatus;
        }

        public void setLateStatus(int lateStatus) {
            this.lateStatus = lateStatus;
        }

        public String getNickName() {
            return nickName;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public long getOffworkTime() {
            return offworkTime;
        }

        public void setOffworkTime(long offworkTime) {
            this.offworkTime = offworkTime;
        }

        public long getOnworkTime() {
            return onworkTime;
        }

        public void setOnworkTime(long onworkTime) {
            this.onworkTime = onworkTime;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public int getWorkStatus() {
            return workStatus;
        }

        public void setWorkStatus(int workStatus) {
            this.workStatus = workStatus;
        }
    }
}
