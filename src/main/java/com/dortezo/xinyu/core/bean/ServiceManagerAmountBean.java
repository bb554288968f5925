/*
 * Wraps a single ResultBean, whose fields are an id, two int amounts, a URL and remarks.
 */
package com.dortezo.xinyu.core.bean;

public class ServiceManagerAmountBean {

    /**
     * Returned as stored, so callers must handle null, when the result object was absent, before
     * reading the amounts.
     */
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {

        private int managementExpenseId;
        private int managementExpenses;
        private int entryCompanyExpenses;
        private String url;
        private String remarks;

        public int getManagementExpenseId() {
            return managementExpenseId;
        }

        public int getManagementExpenses() {
            return managementExpenses;
        }

        public int getEntryCompanyExpenses() {
            return entryCompanyExpenses;
        }

        public String getUrl() {
            return url;
        }

        public String getRemarks() {
            return remarks;
        }
    }
}
