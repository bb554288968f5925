// Stand-in for the mypicker library (com.example.liangmutian.mypicker), written for this project.
package com.example.liangmutian.mypicker;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class DateUtil {
    private static final String[] WEEK = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};

    public static String formatDate(long time, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(time));
    }

    public static String getDateToString(long time, String pattern) {
        return formatDate(time, pattern);
    }

    /** "yyyy-MM-dd HH:mm" (or a shorter/longer form of it) to a Calendar; now if it cannot be read. */
    public static Calendar getDateString(String date) {
        return parse(date, "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd", "yyyy-MM");
    }

    /** "yyyy-MM-dd" to a Calendar; now if it cannot be read. */
    public static Calendar getDateStringFor(String date) {
        return parse(date, "yyyy-MM-dd", "yyyy-MM");
    }

    private static Calendar parse(String date, String... patterns) {
        Calendar calendar = Calendar.getInstance();
        if (date == null) return calendar;
        for (String pattern : patterns) {
            SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.getDefault());
            format.setLenient(false);
            try {
                calendar.setTime(format.parse(date.trim()));
                return calendar;
            } catch (ParseException ignored) {
            }
        }
        return calendar;
    }

    /** The numbers of a date string in order, e.g. "2019-03-05" gives [2019, 3, 5]. */
    public static List<Integer> getDateForString(String date) {
        List<Integer> list = new ArrayList<>();
        if (date == null) return list;
        for (String part : date.trim().split("[^0-9]+")) {
            if (!part.isEmpty()) list.add(Integer.parseInt(part));
        }
        return list;
    }

    /** Today as "yyyy-MM-dd". */
    public static String getToday() {
        return formatDate(System.currentTimeMillis(), "yyyy-MM-dd");
    }

    public static int getYear() {
        return Calendar.getInstance().get(Calendar.YEAR);
    }

    /** 1-12. */
    public static int getMonth() {
        return Calendar.getInstance().get(Calendar.MONTH) + 1;
    }

    public static int getDay() {
        return Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
    }

    public static int getHour() {
        return Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
    }

    public static int getMinute() {
        return Calendar.getInstance().get(Calendar.MINUTE);
    }

    public static int getSecond() {
        return Calendar.getInstance().get(Calendar.SECOND);
    }

    /** Today's weekday, Monday 1 to Sunday 7. */
    public static int getDayWeekValue() {
        int day = Calendar.getInstance().get(Calendar.DAY_OF_WEEK);
        return day == Calendar.SUNDAY ? 7 : day - 1;
    }

    /** The weekday name ("星期一") of a date; month is 1-12. */
    public static String getDayWeek(int year, int month, int day) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month - 1, day);
        return WEEK[calendar.get(Calendar.DAY_OF_WEEK) - 1];
    }
}
