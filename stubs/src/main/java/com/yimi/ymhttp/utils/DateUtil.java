// Replacement for com.yimi.ymhttp (the app's HTTP helper library): date formatting and differences;
// the server's times are "yyyy-MM-dd HH:mm:ss" strings.
package com.yimi.ymhttp.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtil {
    private static final String SERVER_FORMAT = "yyyy-MM-dd HH:mm:ss";

    public static String dateToStr(Date date, String format) {
        return new SimpleDateFormat(format, Locale.CHINA).format(date);
    }

    public static String getNow(String format) {
        return dateToStr(new Date(), format);
    }

    /**
     * (date1 - date2) in units of {@code unitMillis}, rounded down, both parsed with {@code format}:
     * negative when date1 lies before date2. 0 when either does not parse.
     */
    public static int getDateCount(String date1, String date2, String format, float unitMillis) {
        try {
            SimpleDateFormat f = new SimpleDateFormat(format, Locale.CHINA);
            long diff = f.parse(date1).getTime() - f.parse(date2).getTime();
            return (int) Math.floor(diff / (double) unitMillis);
        } catch (ParseException e) {
            return 0;
        }
    }

    /**
     * Milliseconds from {@code nowMillis} until {@code startTime}: negative once it has passed
     * (-1 when startTime does not parse).
     */
    public static long compareTime(String startTime, long nowMillis) {
        try {
            return new SimpleDateFormat(SERVER_FORMAT, Locale.CHINA).parse(startTime).getTime() - nowMillis;
        } catch (ParseException e) {
            return -1;
        }
    }

    /** How long ago {@code date} was: 刚刚, N分钟前, N小时前, N天前 (up to a month), else its day. */
    public static String getTimeToToday(String date) {
        long then;
        try {
            then = new SimpleDateFormat(SERVER_FORMAT, Locale.CHINA).parse(date).getTime();
        } catch (ParseException e) {
            return date;
        }
        long minutes = (System.currentTimeMillis() - then) / 60000;
        if (minutes < 1) {
            return "刚刚";
        } else if (minutes < 60) {
            return minutes + "分钟前";
        } else if (minutes < 60 * 24) {
            return minutes / 60 + "小时前";
        } else if (minutes < 60 * 24 * 30) {
            return minutes / (60 * 24) + "天前";
        }
        return date.substring(0, 10);
    }
}
