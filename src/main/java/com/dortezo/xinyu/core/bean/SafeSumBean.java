/*
 * Holds four int counts with plain getters and setters and no checks. They are the same four
 * counts that each SafeReportStatistBean row carries. The sample above gives 2, 2, 3 and 1, and
 * the class enforces no sum or relation between them.
 */
package com.dortezo.xinyu.core.bean;

public class SafeSumBean {

    /**
     * errorSafeTotalSum : 2
     * safeTotalSum : 2
     * payTotalSumUser : 3
     * notSafeTotalSum : 1
     */


    private int errorSafeTotalSum;
    private int safeTotalSum;
    private int payTotalSumUser;
    private int notSafeTotalSum;

    public int getPayTotalSumUser() {
        return payTotalSumUser;
    }

    public void setPayTotalSumUser(int payTotalSumUser) {
        this.payTotalSumUser = payTotalSumUser;
    }

    public int getNotSafeTotalSum() {
        return notSafeTotalSum;
    }

    public void setNotSafeTotalSum(int notSafeTotalSum) {
        this.notSafeTotalSum = notSafeTotalSum;
    }

    public int getSafeTotalSum() {
        return safeTotalSum;
    }

    public void setSafeTotalSum(int safeTotalSum) {
        this.safeTotalSum = safeTotalSum;
    }

    public int getErrorSafeTotalSum() {
        return errorSafeTotalSum;
    }

    public void setErrorSafeTotalSum(int errorSafeTotalSum) {
        this.errorSafeTotalSum = errorSafeTotalSum;
    }
}
