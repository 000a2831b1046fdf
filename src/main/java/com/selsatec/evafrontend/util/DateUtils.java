package com.selsatec.evafrontend.util;

import android.content.Context;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Description: 日期时间工具类 (dates as "yyyy-MM-dd", date-times as "yyyy-MM-dd HH:mm:ss")
 */
public class DateUtils {

    private static String format(String pattern, Date date) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }

    /**
     * Parses value with pattern, moves the given calendar field by amount and formats it back with
     * the same pattern. Text longer than the pattern is cut to the pattern's length first.
     */
    private static String add(String value, String pattern, int field, int amount) {
        try {
            if (value.length() > pattern.length()) {
                value = value.substring(0, pattern.length());
            }
            SimpleDateFormat sdf = new SimpleDateFormat(pattern, Locale.getDefault());
            Calendar cal = Calendar.getInstance();
            cal.setTime(sdf.parse(value));
            cal.add(field, amount);
            return sdf.format(cal.getTime());
        } catch (ParseException e) {
            e.printStackTrace();
            return value;
        }
    }

    /** 当前日期时间 yyyy-MM-dd HH:mm:ss */
    public static String getNowDateTime() {
        return format("yyyy-MM-dd HH:mm:ss", new Date());
    }

    /** 当前日期时间 yyyy-MM-dd HH:mm:ss */
    public static String getCurrentDateTime() {
        return format("yyyy-MM-dd HH:mm:ss", new Date());
    }

    /** 当前日期时间(毫秒) yyyy-MM-dd HH:mm:ss.SSS */
    public static String getCurrentDateTimeWithMillis() {
        return format("yyyy-MM-dd HH:mm:ss.SSS", new Date());
    }

    /** 当前日期 yyyy-MM-dd */
    public static String getCurrentDate() {
        return format("yyyy-MM-dd", new Date());
    }

    /** 当前年份 yyyy */
    public static String getCurrentYear() {
        return format("yyyy", new Date());
    }

    /** 紧凑时间戳 yyyyMMddHHmmss */
    public static String getCompactTimestamp() {
        return format("yyyyMMddHHmmss", new Date());
    }

    /** 当前毫秒数 */
    public static String getCurrentTimeMillisString() {
        return String.valueOf(System.currentTimeMillis());
    }

    /** 本月第一天 yyyy-MM-01 00:00:00 */
    public static String getCurrentMonthStart() {
        return getMonthStartOf(getCurrentDate());
    }

    /** 本月最后一天 yyyy-MM-dd 23:59:59 */
    public static String getCurrentMonthEnd() {
        return getMonthEndOf(getCurrentDate());
    }

    /** 所在月第一天 yyyy-MM-01 00:00:00; value starts with yyyy-MM */
    public static String getMonthStartOf(String value) {
        return value.substring(0, 7) + "-01 00:00:00";
    }

    /** 所在月最后一天 yyyy-MM-dd 23:59:59; value starts with yyyy-MM */
    public static String getMonthEndOf(String value) {
        String nextMonth = add(value.substring(0, 7), "yyyy-MM", Calendar.MONTH, 1);
        return add(nextMonth + "-01", "yyyy-MM-dd", Calendar.DATE, -1) + " 23:59:59";
    }

    /** yyyy-MM-dd 加减天数 */
    public static String addDays(String date, int days) {
        return add(date, "yyyy-MM-dd", Calendar.DATE, days);
    }

    /** yyyy-MM-dd 加减月数 */
    public static String addMonthsToDate(String date, int months) {
        return add(date, "yyyy-MM-dd", Calendar.MONTH, months);
    }

    /** yyyy-MM 加减月数 */
    public static String addMonthsToYearMonth(String yearMonth, int months) {
        return add(yearMonth, "yyyy-MM", Calendar.MONTH, months);
    }

    /** yyyy 加减年数 */
    public static String addYears(String year, int years) {
        return add(year, "yyyy", Calendar.YEAR, years);
    }

    /**
     * Whether date is not later than limit, both read with pattern. Unreadable text gives false.
     */
    public static boolean isNotAfter(String date, String limit, String pattern) {
        try {
            SimpleDateFormat sdf = new SimpleDateFormat(pattern, Locale.getDefault());
            return !sdf.parse(date).after(sdf.parse(limit));
        } catch (ParseException e) {
            e.printStackTrace();
            return false;
        }
    }

    /** 今天星期几, in the language of the context */
    public static String getChineseWeekday(Context context) {
        Locale locale = context.getResources().getConfiguration().locale;
        return new SimpleDateFormat("EEEE", locale).format(new Date());
    }
}
