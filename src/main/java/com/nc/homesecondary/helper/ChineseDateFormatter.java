/*
 * Formats today's date from the default `Calendar` as Chinese characters: a full year-month-day
 * string, the year alone, or month and day.
 */
package com.nc.homesecondary.helper;

import java.util.Calendar;

/**
 * 日期转中文格式工具
 */
public class ChineseDateFormatter {
    /**
     * The array index equals the digit, so a character `c` maps to `CHINESE_DIGITS[c - '0']`,
     * computed here by parsing the one-char string.
     */
    private final static String[] CHINESE_DIGITS = {"零", "一", "二", "三", "四", "五", "六", "七", "八", "九"};

    public static String getChineseDate() {
        Calendar calendar = Calendar.getInstance();
        String year = String.valueOf(calendar.get(Calendar.YEAR));
        String month = String.valueOf(calendar.get(Calendar.MONTH) + 1);
        String day = String.valueOf(calendar.get(Calendar.DAY_OF_MONTH));

        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < year.length(); i++) {
            // The year is spelled digit by digit, with no place words: each of its four characters
            // maps straight through `CHINESE_DIGITS`, including zero.
            builder.append(CHINESE_DIGITS[Integer.valueOf(String.valueOf(year.charAt(i)))]);
        }
        builder.append("年");
        for (int i = 0; i < month.length(); i++) {
            // Months 10 to 12 start with "十", and a trailing '0' adds nothing. Examples: 12 gives
            // "十二", 10 gives "十", and single-digit 7 gives "七".
            builder.append(i == 0 && month.length() == 2 ? "十" : (month.charAt(i) == '0' ? "" : CHINESE_DIGITS[Integer.valueOf(String.valueOf(month.charAt(i)))]));
        }
        builder.append("月");
        // Two-digit days take a tens word, "卅" for 3, "廿" for 2, otherwise "十", then the units
        // digit unless it is 0. Examples: 25 gives "廿五", 30 gives "卅", 15 gives "十五", and 9 gives
        // "九".
        if (day.length() == 2) {
            Integer tensPlace = Integer.valueOf(String.valueOf(day.charAt(0)));
            if (tensPlace.equals(3)) {
                builder.append("卅");
            } else if (tensPlace.equals(2)) {
                builder.append("廿");
            } else {
                builder.append("十");
            }
            if (!String.valueOf(day.charAt(1)).equals("0")) {
                builder.append(CHINESE_DIGITS[Integer.valueOf(String.valueOf(day.charAt(1)))]);
            }
        } else {
            builder.append(CHINESE_DIGITS[Integer.valueOf(String.valueOf(day.charAt(0)))]);
        }
        builder.append("日");

        return builder.toString();
    }

    public static String getChineseYear() {
        Calendar calendar = Calendar.getInstance();
        String year = String.valueOf(calendar.get(Calendar.YEAR));
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < year.length(); i++) {
            builder.append(CHINESE_DIGITS[Integer.valueOf(String.valueOf(year.charAt(i)))]);
        }
        builder.append("年");

        return builder.toString();
    }

    /**
     * Builds the same month and day text as the tail of `getChineseDate`, without the year.
     */
    public static String getChineseMonthDay() {
        Calendar calendar = Calendar.getInstance();
        String month = String.valueOf(calendar.get(Calendar.MONTH) + 1);
        String day = String.valueOf(calendar.get(Calendar.DAY_OF_MONTH));

        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < month.length(); i++) {
            builder.append(i == 0 && month.length() == 2 ? "十" : (month.charAt(i) == '0' ? "" : CHINESE_DIGITS[Integer.valueOf(String.valueOf(month.charAt(i)))]));
        }
        builder.append("月");
        if (day.length() == 2) {
            Integer tensPlace = Integer.valueOf(String.valueOf(day.charAt(0)));
            if (tensPlace.equals(3)) {
                builder.append("卅");
            } else if (tensPlace.equals(2)) {
                builder.append("廿");
            } else {
                builder.append("十");
            }
            if (!String.valueOf(day.charAt(1)).equals("0")) {
                builder.append(CHINESE_DIGITS[Integer.valueOf(String.valueOf(day.charAt(1)))]);
            }
        } else {
            builder.append(CHINESE_DIGITS[Integer.valueOf(String.valueOf(day.charAt(0)))]);
        }
        builder.append("日");

        return builder.toString();
    }
}
