/*
 * Earnings chart data: a title, an earning amount, a text comparison with last week, a max value
 * and a list of day-and-amount points. All values come from outside the class.
 */
package com.dortezo.xinyu.core.bean;

import java.util.List;

public class IncomeChartBean {

    private String title;
    private int earningAmount;
    private String compareEarningLastWeek;
    /**
     * Stored rather than computed from info, so nothing here keeps it equal to the largest amount.
     */
    private int max;
    private List<InfoBean> info;

    public String getTitle() {
        return title;
    }

    public int getEarningAmount() {
        return earningAmount;
    }

    public String getCompareEarningLastWeek() {
        return compareEarningLastWeek;
    }

    public int getMax() {
        return max;
    }

    public List<InfoBean> getInfo() {
        return info;
    }

    public static class InfoBean {

        private String day;
        private int amount;

        public String getDay() {
            return day;
        }

        public int getAmount() {
            return amount;
        }
    }
}
