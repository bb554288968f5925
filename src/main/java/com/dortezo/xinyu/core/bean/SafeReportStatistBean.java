/*
 * Holds a report with one overall user total and a list of per-department rows. Each RespListBean
 * row carries a department name, id and level, an isOpen flag, and four int counts whose names and
 * types match the fields of SafeSumBean. All accessors store and return values unchanged; respList
 * is null and the counts are 0 until set.
 */
package com.dortezo.xinyu.core.bean;

import java.util.List;

public class SafeReportStatistBean {

    /**
     * totalSumUser : 0
     */

    private int totalSumUser;
    /**
     * This list is null until setRespList is called, so code that iterates over it needs a null
     * check.
     */
    private List<RespListBean> respList;

    public int getTotalSumUser() {
        return totalSumUser;
    }

    public void setTotalSumUser(int totalSumUser) {
        this.totalSumUser = totalSumUser;
    }

    public List<RespListBean> getRespList() {
        return respList;
    }

    public void setRespList(List<RespListBean> respList) {
        this.respList = respList;
    }

    public static class RespListBean {
        /**
         * errorSafeTotalSum : 2
         * safeTotalSum : 0
         * payTotalSumUser : 2
         * notSafeTotalSum : 0
         */

        private String departmentName;
        private int departmentId;
        private int errorSafeTotalSum;
        private int safeTotalSum;
        private int payTotalSumUser;
        private int notSafeTotalSum;
        /**
         * isOpen is not in the sample; because its accessors are isOpen and setOpen, JavaBeans
         * introspection names this property open, not isOpen.
         */
        private boolean isOpen;
        /**
         * departlevel is a String, unlike the int departmentId, so level comparisons are textual
         * unless the value is parsed.
         */
        private String departlevel;

        public boolean isOpen() {
            return isOpen;
        }

        public void setOpen(boolean open) {
            isOpen = open;
        }

        public String getDepartlevel() {
            return departlevel;
        }

        public void setDepartlevel(String departlevel) {
            this.departlevel = departlevel;
        }

        public int getDepartmentId() {
            return departmentId;
        }

        public void setDepartmentId(int departmentId) {
            this.departmentId = departmentId;
        }

        public String getDepartmentName() {
            return departmentName;
        }

        public void setDepartmentName(String departmentName) {
            this.departmentName = departmentName;
        }

        public int getErrorSafeTotalSum() {
            return errorSafeTotalSum;
        }

        public void setErrorSafeTotalSum(int errorSafeTotalSum) {
            this.errorSafeTotalSum = errorSafeTotalSum;
        }

        public int getNotSafeTotalSum() {
            return notSafeTotalSum;
        }

        public void setNotSafeTotalSum(int notSafeTotalSum) {
            this.notSafeTotalSum = notSafeTotalSum;
        }

        public int getPayTotalSumUser() {
            return payTotalSumUser;
        }

        public void setPayTotalSumUser(int payTotalSumUser) {
            this.payTotalSumUser = payTotalSumUser;
        }

        public int getSafeTotalSum() {
            return safeTotalSum;
        }

        public void setSafeTotalSum(int safeTotalSum) {
            this.safeTotalSum = safeTotalSum;
        }
    }
}
