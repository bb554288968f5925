/*
 * Holds company-wide attendance totals for a time span, plus a list of per-organization rows in
 * the nested DataBean. The totals and the rows are stored separately, and no code here sums the
 * rows into the totals. Each field is reached through a plain getter and setter.
 */
package com.dortezo.xinyu.core.bean;

import java.util.List;

public class AttendanceCompanyCountBean {

    /**
     * The four totals are independent ints. Setting companySum to 10 does not limit the late,
     * on-work or off-work counts to 10 or less.
     */
    private int companylateSum;
    private int companyOnworkSum;
    private int companyOffworkSum;
    private int companySum;
    /**
     * Both span bounds are unchecked text, and their order is not verified.
     */
    private String endTime;
    private String startTime;
    /**
     * data is null until setData is called, and the list reference is stored as passed.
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

    public int getCompanylateSum() {
        return companylateSum;
    }

    public void setCompanylateSum(int companylateSum) {
        this.companylateSum = companylateSum;
    }

    public int getCompanyOnworkSum() {
        return companyOnworkSum;
    }

    public void setCompanyOnworkSum(int companyOnworkSum) {
        this.companyOnworkSum = companyOnworkSum;
    }

    public int getCompanySum() {
        return companySum;
    }

    public void setCompanySum(int companySum) {
        this.companySum = companySum;
    }

    public int getCompanyOffworkSum() {
        return companyOffworkSum;
    }

    public void setCompanyOffworkSum(int companyOffworkSum) {
        this.companyOffworkSum = companyOffworkSum;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * The field is named isOpen, but its accessors are isOpen() and setOpen(boolean).
         * JavaBeans introspection therefore sees a property named open, while a mapper that reads
         * fields directly would see isOpen.
         */
        private boolean isOpen;
        private int lateSum;
        private int offworkSum;
        private int onworkSum;
        /**
         * organizationId is a String here, while the ids in the other beans are ints.
         */
        private String organizationId;
        private String organizationName;
        private int sum;

        public boolean isOpen() {
            return isOpen;
        }

        public void setOpen(boolean open) {
            isOpen = open;
        }

        public String getOrganizationId() {
            return organizationId;
        }

        public void setOrganizationId(String organizationId) {
            this.organizationId = organizationId;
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

        public String getOrganizationName() {
            return organizationName;
        }

        public void setOrganizationName(String organizationName) {
            this.organizationName = organizationName;
        }

        public int getSum() {
            return sum;
        }

        public void setSum(int sum) {
            this.sum = sum;
        }
    }
}
