package com.dortezo.xinyu.ui.weight.sign_calender;

/**
 * Calendar texts (Chinese): week day titles starting on Sunday, and fixed-date festivals.
 */
public class DPLManager {
    private static final DPLManager INSTANCE = new DPLManager();
    private static final String[] WEEK = {"日", "一", "二", "三", "四", "五", "六"};
    private static final String[] FESTIVALS = {"1-1元旦", "2-14情人节", "3-8妇女节", "3-12植树节", "5-1劳动节",
            "5-4青年节", "6-1儿童节", "7-1建党节", "8-1建军节", "9-10教师节", "10-1国庆节", "12-25圣诞节"};

    public static DPLManager getInstance() {
        return INSTANCE;
    }

    public String[] titleWeek() {
        return WEEK;
    }

    /**
     * The festival on month-day (month 1-12), or null.
     */
    public String festival(int month, int day) {
        String prefix = month + "-" + day;
        for (String f : FESTIVALS) {
            if (f.startsWith(prefix) && !Character.isDigit(f.charAt(prefix.length()))) {
                return f.substring(prefix.length());
            }
        }
        return null;
    }
}
