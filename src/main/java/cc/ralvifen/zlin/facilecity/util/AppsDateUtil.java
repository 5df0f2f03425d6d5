/*
 * Converts between Date objects and strings, using the default yyyy-MM-dd HH:mm:ss pattern or a
 * pattern the caller supplies. Each call builds its own SimpleDateFormat, so no formatter instance
 * is shared between calls or threads. The parse methods print the ParseException and return null
 * instead of throwing. The timestamp and time-window helpers are built on top of these parse
 * methods.
 */
package cc.ralvifen.zlin.facilecity.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class AppsDateUtil {

    private static String DATE_FORMAT = "yyyy-MM-dd HH:mm:ss";



    /**
     * Date转换成String
     *
     * @param date
     * @return
     */
    public static String getStringFromDate(Date date){
        SimpleDateFormat sdf = new SimpleDateFormat(DATE_FORMAT);
        String dateStr = sdf.format(date);
        return dateStr;
    }

    /**
     * String转换成Date
     *
     * @param string
     * @return
     */
    public static Date getDateFromString(String string){
        SimpleDateFormat sdf = new SimpleDateFormat(DATE_FORMAT);
        // Stays null when parsing fails, so callers must check the result before using it.
        Date date = null;
        try {
            date = sdf.parse(string);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }

    /**
     * Date转换成String，日期格式自定义
     *
     * @param date
     *            需转换的日期
     * @param template
     *            日期格式
     * @return 日期字符串
     */
    public static String getStringFromDate(Date date, String template){
        // The template uses SimpleDateFormat pattern letters, and an invalid pattern throws
        // IllegalArgumentException here.
        SimpleDateFormat sdf = new SimpleDateFormat(template);
        String dateStr = sdf.format(date);
        return dateStr;
    }

    /**
     * String转换成Date，日期格式自定义
     *
     * @param string
     *            需转换的日期字符串
     * @param template
     *            日期格式
     * @return 日期
     */
    public static Date getDateFromString(String string, String template){
        SimpleDateFormat sdf = new SimpleDateFormat(template);
        Date date = null;
        try {
            date = sdf.parse(string);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }

    /**
     * 获取指定位置的日期
     *
     * @param date
     *            ：指定日期
     * @param length
     *            ：从头开始获取的长度
     * @return
     */
    public static String getStringFromDateString(String date,int length){
        String s = "";
        try {
            // Keeps the first length characters, so a length of 10 leaves the yyyy-MM-dd part of a
            // default-format string. A null date, or a length beyond the string, is caught here
            // and gives an empty string.
            s = date.substring(0,length);
        }catch (Exception ex){
            ex.printStackTrace();
        }
        return s;
    }

    /**
     * 将String类型的日期转换为时间戳
     *
     * @param date
     * @return
     */
    public static long getTimeIntervalFromString(String date){
        // Parses with the default pattern, so the input must include the time part; the result is
        // milliseconds since the epoch.
        Date d = getDateFromString(date);
        return d.getTime();
    }

    /**
     * 是否在指定的时间间隔内
     *
     * @param date
     *            需判断的日期 eg:2016-09-05
     * @param timeGap
     *            判断的时间间隔 单位：毫秒
     * @return
     */
    public static boolean within(String date,long timeGap){
        Date d1 = new Date();
        // Only the date part is parsed, so d2 is local midnight of that day.
        Date d2 = getDateFromString(date,"yyyy-MM-dd");
        if (d2 == null) {
            return false;
        }
        // This is the time elapsed since that midnight. With a timeGap of 86400000, today's date
        // gives a value below the gap and returns true, while yesterday's date gives at least
        // 86400000 and returns false. A future date gives a negative value, which is below any
        // non-negative gap.
        long tg = d1.getTime() - d2.getTime();
        return tg < timeGap;
    }
}
