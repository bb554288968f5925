/*
 * Holds one batch of ListBean records and a hasMore flag, both set by the caller. The flag is
 * stored as given and not derived from the list size, so an empty list can come with hasMore true.
 * Each ListBean is a flat record of ints plus two names, read and written through plain accessors.
 */
package com.dortezo.xinyu.core.bean;

import java.util.List;

public class ManagerExpenseBean {

    private boolean hasMore;
    private List<ListBean> list;

    public boolean isHasMore() {
        return hasMore;
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    /**
     * Returns the stored list reference, which is null until setList is called; changes made
     * through it affect this bean.
     */
    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * Static nested class, so records can be built and kept without any ManagerExpenseBean around
     * them.
     */
    public static class ListBean {

        private int minManagementFee;//管理费
        /**
         * The money fields are independent ints. Nothing here compares collectedMoney with
         * manageExpense, presetMoney or minManagementFee, or checks that they are non-negative.
         */
        private int collectedMoney;
        private int id;
        private int manageExpense;
        private int monthAttendance;
        private String nickname;
        private String organizationName;
        private int presetMoney;
        /**
         * Any int is accepted here. An unset record reads 0, which is outside the codes listed in
         * the trailing comment.
         */
        private int status;//1待签 2已签 3申诉中
        private int stopCardDays;

        public int getMinManagementFee() {
            return minManagementFee;
        }

        public void setMinManagementFee(int minManagementFee) {
            this.minManagementFee = minManagementFee;
        }

        public int getCollectedMoney() {
            return collectedMoney;
        }

        public void setCollectedMoney(int collectedMoney) {
            this.collectedMoney = collectedMoney;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getManageExpense() {
            return manageExpense;
        }

        public void setManageExpense(int manageExpense) {
            this.manageExpense = manageExpense;
        }

        public int getMonthAttendance() {
            return monthAttendance;
        }

        public void setMonthAttendance(int monthAttendance) {
            this.monthAttendance = monthAttendance;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getOrganizationName() {
            return organizationName;
        }

        public void setOrganizationName(String organizationName) {
            this.organizationName = organizationName;
        }

        public int getPresetMoney() {
            return presetMoney;
        }

        public void setPresetMoney(int presetMoney) {
            this.presetMoney = presetMoney;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public int getStopCardDays() {
            return stopCardDays;
        }

        public void setStopCardDays(int stopCardDays) {
            this.stopCardDays = stopCardDays;
        }
    }
}
