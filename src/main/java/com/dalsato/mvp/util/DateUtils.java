package com.dalsato.mvp.util;

import android.text.TextUtils;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date formatting and day arithmetic. Times are milliseconds since the epoch (as long or as a
 * numeric string); days are "yyyy-MM-dd" and months "yyyy-MM" in the default time zone.
 */
public class DateUtils {

    public static final String DATE_HHMMSS = "yyyy-MM-dd HH:mm:ss";
    public static final String DATE_HHMM = "yyyy-MM-dd HH:mm";
    public static final String noralDate = "yyyy-MM-dd HH:mm";
    /** The day format: getCurrentDateSpec's text parses back with it. */
    public static final SimpleDateFormat formatData = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());

    private static String now(String pattern) {
        return formatDate(System.currentTimeMillis(), pattern);
    }

    public static String formatDate(long time, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(time));
    }

    public static String formatDate(long time, DateFormat format) {
        synchronized (format) {
            return format.format(new Date(time));
        }
    }

    /** As "yyyy-MM-dd HH:mm:ss". */
    public static String formatDate(long time) {
        return formatDate(time, DATE_HHMMSS);
    }

    /** A numeric time is formatted; blank gives "" and any other text is returned unchanged. */
    public static String formatDate(String time, String pattern) {
        if (TextUtils.isEmpty(time)) return "";
        try {
            return formatDate(Long.parseLong(time.trim()), pattern);
        } catch (NumberFormatException e) {
            return time;
        }
    }

    public static String formatDate(String time) {
        return formatDate(time, DATE_HHMMSS);
    }

    /** "yyyy-MM-dd HH:mm". */
    public static String formatDateLate(long time) {
        return formatDate(time, DATE_HHMM);
    }

    /** "yyyy-MM-dd". */
    public static String formatUpdateDate(long time) {
        return formatDate(time, "yyyy-MM-dd");
    }

    /** "HH:mm:ss" of the time, for the ticking clocks. */
    public static String getSystemTime(long time) {
        return formatDate(time, "HH:mm:ss");
    }

    /** "HH:mm" of the time. */
    public static String getCurrentDate2(long time) {
        return formatDate(time, "HH:mm");
    }

    /** Now as "yyyy-MM-dd HH:mm:ss". */
    public static String getCurrentTime() {
        return now(DATE_HHMMSS);
    }

    /** Now as "yyyy-MM-dd HH:mm". */
    public static String getCurrentTime2() {
        return now(DATE_HHMM);
    }

    /** Now as "yyyy-MM-dd HH:mm". */
    public static String getCurrentTimed() {
        return now(DATE_HHMM);
    }

    /** Today as "yyyy-MM-dd". */
    public static String getCurrentDate() {
        return now("yyyy-MM-dd");
    }

    /** Today in the formatData form. */
    public static String getCurrentDateSpec() {
        return formatDate(System.currentTimeMillis(), formatData);
    }

    /** This month as "yyyy-MM". */
    public static String getCurrentDate3() {
        return now("yyyy-MM");
    }

    /** The same day one month ago, as "yyyy-MM-dd". */
    public static String getCurrentDateBefore() {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.MONTH, -1);
        return formatDate(c.getTimeInMillis(), "yyyy-MM-dd");
    }

    public static int getYear() {
        return Calendar.getInstance().get(Calendar.YEAR);
    }

    /** 1 to 12. */
    public static int getMonth() {
        return Calendar.getInstance().get(Calendar.MONTH) + 1;
    }

    /** Parses text with the format; fails with ParseException. */
    public static Date parseDate(String text, DateFormat format) throws ParseException {
        synchronized (format) {
            return format.parse(text);
        }
    }

    /** Milliseconds of the text read with the pattern, or 0 when it does not parse. */
    public static long parseDate(String text, String pattern) {
        try {
            return new SimpleDateFormat(pattern, Locale.getDefault()).parse(text).getTime();
        } catch (Exception e) {
            return 0;
        }
    }

    /** The day before, in the formatData form. */
    public static String operaFrontDate(Date date) {
        return addDays(date, -1);
    }

    /** The day after, in the formatData form. */
    public static String operaBehindDate(Date date) {
        return addDays(date, 1);
    }

    private static String addDays(Date date, int days) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        c.add(Calendar.DAY_OF_MONTH, days);
        return formatDate(c.getTimeInMillis(), formatData);
    }

    /** 1 when first is later than second, -1 when earlier, 0 when equal or unreadable. */
    public static int compareDate(String first, String second) {
        long a = readAny(first), b = readAny(second);
        if (a < 0 || b < 0) return 0;
        return a > b ? 1 : (a < b ? -1 : 0);
    }

    private static long readAny(String text) {
        if (text == null) return -1;
        for (String p : new String[]{DATE_HHMMSS, DATE_HHMM, "yyyy-MM-dd", "yyyy-MM"}) {
            try {
                SimpleDateFormat f = new SimpleDateFormat(p, Locale.getDefault());
                f.setLenient(false);
                return f.parse(text.trim()).getTime();
            } catch (ParseException ignored) {
            }
        }
        return -1;
    }

    /** Whole minutes from startSeconds (seconds since the epoch) to endMillis (milliseconds). */
    public static long getBetWeen(long endMillis, long startSeconds) {
        return (endMillis / 1000L - startSeconds) / 60L;
    }
}
