/*
 * Carries attendance counts for a whole company plus a flat list of departments with their own
 * counts. The company totals and each department's figures are independent fields set from
 * outside. Nothing here adds department numbers up or checks them against the totals. Each
 * department entry carries organizationId and parentId values next to its counts, plus a mutable
 * open flag, all as plain get/set pairs with no validation.
 */
package com.dortezo.xinyu.core.bean;

import java.util.List;

public class AttendanceStationBean {

    private int allCompanyAbnormalSum;
    private int allCompanyLateSum;
    private int allCompanyOffworkSum;
    private int allCompanyOnworkSum;
    private int allCompanyUserSum;
    /**
     * code is a String, unlike the int counters, and is stored and returned unchanged.
     */
    private String code;
    /**
     * Null until set. getDeptList returns the same list reference that setDeptList stored, without
     * copying.
     */
    private List<DeptListBean> deptList;

    public int getAllCompanyAbnormalSum() {
        return allCompanyAbnormalSum;
    }

    public void setAllCompanyAbnormalSum(int allCompanyAbnormalSum) {
        this.allCompanyAbnormalSum = allCompanyAbnormalSum;
    }

    public int getAllCompanyLateSum() {
        return allCompanyLateSum;
    }

    public void setAllCompanyLateSum(int allCompanyLateSum) {
        this.allCompanyLateSum = allCompanyLateSum;
    }

    public int getAllCompanyOffworkSum() {
        return allCompanyOffworkSum;
    }

    public void setAllCompanyOffworkSum(int allCompanyOffworkSum) {
        this.allCompanyOffworkSum = allCompanyOffworkSum;
    }

    public int getAllCompanyOnworkSum() {
        return allCompanyOnworkSum;
    }

    public void setAllCompanyOnworkSum(int allCompanyOnworkSum) {
        this.allCompanyOnworkSum = allCompanyOnworkSum;
    }

    public int getAllCompanyUserSum() {
        return allCompanyUserSum;
    }

    public void setAllCompanyUserSum(int allCompanyUserSum) {
        this.allCompanyUserSum = allCompanyUserSum;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public List<DeptListBean> getDeptList() {
        return deptList;
    }

    public void setDeptList(List<DeptListBean> deptList) {
        this.deptList = deptList;
    }

    /**
     * A static nested type, so department entries can be created on their own without an outer
     * AttendanceStationBean.
     */
    public static class DeptListBean {

        /**
         * Several counts (abnormal, late, offwork, onwork, user) come as a plain field and an
         * all-prefixed field. The two are set independently, and no relation between them is
         * computed here.
         */
        private int abnormalSum;
        private int allAbnormalSum;
        private int allLateSum;
        private int allOffworkSum;
        private int allOnworkSum;
        private int allUserSum;
        /**
         * departlevel is a String, not a number, so any ordering or depth test on it has to parse
         * it first.
         */
        private String departlevel;
        private String deptName;

        /**
         * The field is named isOpen, but its accessors are isOpen() and setOpen(boolean), so under
         * JavaBeans naming the property is called open. It reads false until setOpen(true) is
         * called.
         */
        private boolean isOpen;
        private int lateSum;
        private int offworkSum;
        private int onworkSum;
        /**
         * organizationId and parentId are stored as ints. The list itself stays flat, and no
         * method here links an entry to its parent.
         */
        private int organizationId;
        private int parentId;
        private int userSum;

        public int getAbnormalSum() {
            return abnormalSum;
        }

        public void setAbnormalSum(int abnormalSum) {
            this.abnormalSum = abnormalSum;
        }

        public int getAllAbnormalSum() {
            return allAbnormalSum;
        }

        public void setAllAbnormalSum(int allAbnormalSum) {
            this.allAbnormalSum = allAbnormalSum;
        }

        public String getDepartlevel() {
            return departlevel;
        }

        public void setDepartlevel(String departlevel) {
            this.departlevel = departlevel;
        }

        public boolean isOpen() {
            return isOpen;
        }

        public void setOpen(boolean open) {
            isOpen = open;
        }

        public int getAllLateSum() {
            return allLateSum;
        }

        public void setAllLateSum(int allLateSum) {
            this.allLateSum = allLateSum;
        }

        public int getAllOffworkSum() {
            return allOffworkSum;
        }

        public void setAllOffworkSum(int allOffworkSum) {
            this.allOffworkSum = allOffworkSum;
        }

        public int getAllOnworkSum() {
            return allOnworkSum;
        }

        public void setAllOnworkSum(int allOnworkSum) {
            this.allOnworkSum = allOnworkSum;
        }

        public int getAllUserSum() {
            return allUserSum;
        }

        public void setAllUserSum(int allUserSum) {
            this.allUserSum = allUserSum;
        }

        public String getDeptName() {
            return deptName;
        }

        public void setDeptName(String deptName) {
            this.deptName = deptName;
        }

        public int getLateSum() {
            return lateSum;
        }

        public void setLateSum(int lateSum) {
            this.lateSum = lateSum;
        }

        public int getOffworkSum() {
            return offworkSum;
        }

        public void setOffworkSum(int offworkSum) {
            this.offworkSum = offworkSum;
        }

        public int getOnworkSum() {
            return onworkSum;
        }

        public void setOnworkSum(int onworkSum) {
            this.onworkSum = onworkSum;
        }

        public int getOrganizationId() {
            return organizationId;
        }

        public void setOrganizationId(int organizationId) {
            this.organizationId = organizationId;
        }

        public int getParentId() {
            return parentId;
        }

        public void setParentId(int parentId) {
            this.parentId = parentId;
        }

        public int getUserSum() {
            return userSum;
        }

        public void setUserSum(int userSum) {
            this.userSum = userSum;
        }
    }
}
