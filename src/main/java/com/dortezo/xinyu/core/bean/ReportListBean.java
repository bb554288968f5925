/*
 * Holds one page of extraction records: a hasMore flag and a list of nested record objects. Each
 * record stores amounts, times, status and text as given. The one exception is balanceAmt, whose
 * getter scales the stored value down by 100.
 */
package com.dortezo.xinyu.core.bean;

import java.util.List;


public class ReportListBean {


    private boolean hasMore;
    private List<UserExtractionRecordsBean> userExtractionRecords;

    public boolean isHasMore() {
        return hasMore;
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    public List<UserExtractionRecordsBean> getUserExtractionRecords() {
        return userExtractionRecords;
    }

    public void setUserExtractionRecords(List<UserExtractionRecordsBean> userExtractionRecords) {
        this.userExtractionRecords = userExtractionRecords;
    }

    /**
     * One record in the list; any field that is never set stays at 0 or null.
     */
    public static class UserExtractionRecordsBean {

        private long estimateTime;
        private String account;
        /**
         * Status is a raw int, and unlike ReserveDetailBean, no method here turns it into a label.
         */
        private int status;
        private String remark;
        /**
         * serviceAmt and amount are ints with no scaling in their getters, so they come back in
         * the same units they were set in, unlike balanceAmt.
         */
        private int serviceAmt;
        private int userWalletRecordsId;
        private int amount;
        private long addTime;
        private String rechargeNo;
        private double balanceAmt;

        /**
         * Divides the stored value by 100 on every read, so setting 1234 and then reading gives
         * 12.34. The setter stores its argument unscaled, so passing a value read from here back
         * into the setter divides it by 100 again on the next read.
         */
        public double getBalanceAmt() {
            return balanceAmt/100;
        }

        public void setBalanceAmt(double balanceAmt) {
            this.balanceAmt = balanceAmt;
        }

        public String getRechargeNo() {
            return rechargeNo;
        }

        public void setRechargeNo(String rechargeNo) {
            this.rechargeNo = rechargeNo;
        }

        public String getAccount() {
            return account;
        }

        public void setAccount(String account) {
            this.account = account;
        }

        public long getAddTime() {
            return addTime;
        }

        public void setAddTime(long addTime) {
            this.addTime = addTime;
        }

        public int getAmount() {
            return amount;
        }

        public void setAmount(int amount) {
            this.amount = amount;
        }

        public long getEstimateTime() {
            return estimateTime;
        }

        public void setEstimateTime(long estimateTime) {
            this.estimateTime = estimateTime;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public int getServiceAmt() {
            return serviceAmt;
        }

        public void setServiceAmt(int serviceAmt) {
            this.serviceAmt = serviceAmt;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public int getUserWalletRecordsId() {
            return userWalletRecordsId;
        }

        public void setUserWalletRecordsId(int userWalletRecordsId) {
            this.userWalletRecordsId = userWalletRecordsId;
        }
    }
}
