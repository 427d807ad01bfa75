/*
 * Parses and formats date-times around the server's yyyy-MM-dd HH:mm:ss strings. convertDate
 * parses with one pattern and re-formats through formatDate. The server-specific helpers only fix
 * the input or output pattern. Every call creates a new SimpleDateFormat with the China locale.
 */
package com.common.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 日期时间的解析与格式化。服务端时间格式为 yyyy-MM-dd HH:mm:ss。
 */
public class DateUtils {
    private static final String DATE_TIME_PATTERN = "yyyy-MM-dd HH:mm:ss";
    private static final String DAY_PATTERN = "yyyy-MM-dd";
    private static final String MONTH_DAY_TIME_PATTERN = "MM-dd HH:mm";
    private static final long HOUR_MILLIS = 60 * 60 * 1000L;

    /** 把 inPattern 格式的 date 转成 outPattern 格式；解析失败时原样返回 */
    public static String convertDate(String outPattern, String inPattern, String date) {
        try {
            // parse(String) reads from the start and ignores any text after the matched part.
            Date parsed = new SimpleDateFormat(inPattern, Locale.CHINA).parse(date);
            return formatDate(outPattern, parsed.getTime());
        } catch (ParseException e) {
            // Unparseable input is returned unchanged, for example formatDay("abc") gives "abc".
            return date;
        }
    }

    /** 把服务端时间转成 pattern 格式 */
    public static String convertDateTime(String pattern, String dateTime) {
        return convertDate(pattern, DATE_TIME_PATTERN, dateTime);
    }

    /** 解析服务端时间，返回毫秒 */
    public static long parseDateTime(String dateTime) throws ParseException {
        // Unlike convertDate, a bad string throws ParseException to the caller.
        return new SimpleDateFormat(DATE_TIME_PATTERN, Locale.CHINA).parse(dateTime).getTime();
    }

    public static String formatDate(String pattern, long millis) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(millis));
    }

    /** 按服务端时间格式输出 */
    public static String formatDateTime(long millis) {
        return formatDate(DATE_TIME_PATTERN, millis);
    }

    /** 服务端时间的日期部分 yyyy-MM-dd */
    public static String formatDay(String dateTime) {
        return convertDateTime(DAY_PATTERN, dateTime);
    }

    /** 服务端时间的 MM-dd HH:mm */
    public static String formatMonthDayTime(String dateTime) {
        return convertDateTime(MONTH_DAY_TIME_PATTERN, dateTime);
    }

    /** 小时数（字符串）换算成毫秒 */
    public static long parseHours(String hours) {
        // Fractional hours are allowed: "1.5" gives 1.5 × 3,600,000 = 5,400,000 ms, and the cast
        // drops any sub-millisecond part. Non-numeric text throws NumberFormatException.
        return (long) (Double.parseDouble(hours) * HOUR_MILLIS);
    }

    public static long hoursToMillis(long hours) {
        return hours * HOUR_MILLIS;
    }

    /** 秒数格式化为 HH:mm:ss */
    public static String formatDuration(long seconds) {
        // Hours do not wrap at 24: 90061 seconds gives 25:01:01.
        return String.format(Locale.CHINA, "%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
    }
}
