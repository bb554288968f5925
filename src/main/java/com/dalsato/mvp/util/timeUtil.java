/*
 * Compares two yyyy-MM-dd date strings, the same logic as Utils.compare_date, returning 1 when the
 * first is later, -1 when earlier and 0 when equal, with null or unparsable input also giving 0.
 */
package com.dalsato.mvp.util;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public class timeUtil {

    /**
     * 比较两个日期的大小
     *
     * @param DATE1 YYYY-MM-dd
     * @param DATE2 YYYY-MM-dd
     * @return 如果DATE1大于DATE2返回1，小于返回-1，相等或解析失败返回0
     */
    public static int compare_date(String DATE1, String DATE2) {

        // Created per call, as SimpleDateFormat is not thread-safe.
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        try {
            Date dt1 = df.parse(DATE1);
            Date dt2 = df.parse(DATE2);
            if (dt1.getTime() > dt2.getTime()) {
                return 1;
            } else if (dt1.getTime() < dt2.getTime()) {
                System.out.println("dt1dt2后");
                return -1;
            } else {
                return 0;
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return 0;

    }
}
