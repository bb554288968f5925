/*
 * Holds three aggregate money figures and a list of per-row RespListBean records, all set and read
 * through accessors. The aggregates are stored as given and never summed from respList here, so
 * they can disagree with the rows; any total built from the rows must be computed by the caller.
 * RespListBean rows are independent plain records with no link back to the outer object.
 */
package com.dortezo.xinyu.core.bean;

import java.util.List;

public class ManagerCollectBean {
    /**
     * Returns the stored value only; no row in respList is consulted.
     */
    public int getSumUnSettleMoney() {
        return sumUnSettleMoney;
    }

    public void setSumUnSettleMoney(int sumUnSettleMoney) {
        this.sumUnSettleMoney = sumUnSettleMoney;
    }

    private int sumUnSettleMoney;
    private int sumCollectedMoney;
    private int sumManageExpense;
    /**
     * Null until setRespList is called, and the getter returns that reference as is, so callers
     * must handle null as well as an empty list.
     */
    private List<RespListBean> respList;

    public int getSumCollectedMoney() {
        return sumCollectedMoney;
    }

    public void setSumCollectedMoney(int sumCollectedMoney) {
        this.sumCollectedMoney = sumCollectedMoney;
    }

    public int getSumManageExpense() {
        return sumManageExpense;
    }

    public void setSumManageExpense(int sumManageExpense) {
        this.sumManageExpense = sumManageExpense;
    }

    /**
     * Returns the list itself, not a copy, so adding or removing rows through it changes this
     * bean.
     */
    public List<RespListBean> getRespList() {
        return respList;
    }

    public void setRespList(List<RespListBean> respList) {
        this.respList = respList;
    }

    /**
     * Static nested class: instances exist without an outer ManagerCollectBean and hold no
     * reference to it, so a row does not know which totals it belongs to.
     */
    public static class RespListBean {

        private int id;
        private int collectedMoney;
        /**
         * companyId and organizationId are int here, so a row's organizationId must be converted
         * before it is compared with the String organizationId kept in LoginBean.
         */
        private int companyId;
        /**
         * createTime and updateTime are long, the only non-int numeric fields in the row, so
         * values beyond int range fit. Nothing checks that updateTime is not earlier than
         * createTime.
         */
        private long createTime;
        private int manageExpense;
        private String month;
        private int organizationId;
        private String organizationName;
        /**
         * paidQuantity and payableQuantity are stored separately; nothing computes one from the
         * other or enforces that paid stays at or below payable.
         */
        private int paidQuantity;
        private int payableQuantity;
        private int splitAccountStatus;
        private int unSettleMoney;
        private long updateTime;
        private int manageFeeLeader;
        private String manageFeeLeaderNickname;

        public int getManageFeeLeader() {
            return manageFeeLeader;
        }

        public void setManageFeeLeader(int manageFeeLeader) {
            this.manageFeeLeader = manageFeeLeader;
        }

        public String getManageFeeLeaderNickname() {
            return manageFeeLeaderNickname;
        }

        public void setManageFeeLeaderNickname(String manageFeeLeaderNickname) {
            this.manageFeeLeaderNickname = manageFeeLeaderNickname;
        }

        public int getUnSettleMoney() {
            return unSettleMoney;
        }

        public void setUnSettleMoney(int unSettleMoney) {
            this.unSettleMoney = unSettleMoney;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getCollectedMoney() {
            return collectedMoney;
        }

        public void setCollectedMoney(int collectedMoney) {
            this.collectedMoney = collectedMoney;
        }

        public int getCompanyId() {
            return companyId;
        }

        public void setCompanyId(int companyId) {
            this.companyId = companyId;
        }

        public long getCreateTime() {
            return createTime;
        }

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }

        public int getManageExpense() {
            return manageExpense;
        }

        public void setManageExpense(int manageExpense) {
            this.manageExpense = manageExpense;
        }

        public String getMonth() {
            return month;
        }

        public void setMonth(String month) {
            this.month = month;
        }

        public int getOrganizationId() {
            return organizationId;
        }

        public void setOrganizationId(int organizationId) {
            this.organizationId = organizationId;
        }

        public String getOrganizationName() {
            return organizationName;
        }

        public void setOrganizationName(String organizationName) {
            this.organizationName = organizationName;
        }

        public int getPaidQuantity() {
            return paidQuantity;
        }

        public void setPaidQuantity(int paidQuantity) {
            this.paidQuantity = paidQuantity;
        }

        public int getPayableQuantity() {
            return payableQuantity;
        }

        public void setPayableQuantity(int payableQuantity) {
            this.payableQuantity = payableQuantity;
        }

        public int getSplitAccountStatus() {
            return splitAccountStatus;
        }

        public void setSplitAccountStatus(int splitAccountStatus) {
            this.splitAccountStatus = splitAccountStatus;
        }

        public long getUpdateTime() {
            return updateTime;
        }

        public void setUpdateTime(long updateTime) {
            this.updateTime = updateTime;
        }
    }
}
