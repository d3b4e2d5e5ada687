/*
 * Date-string helpers on the yyyy-MM-dd pattern; each call builds its own SimpleDateFormat and
 * falls back to a fixed result when parsing fails.
 */
package cn.com.jalmevan.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

public class TimeUtils {

    private static final String FORMAT = "yyyy-MM-dd";

    /**
     * date（yyyy-MM-dd）前后 day 天的日期，同样格式；无法解析时原样返回
     */
    public static String getFrontBackDate(String date, int day) {
        SimpleDateFormat sdf = new SimpleDateFormat(FORMAT);
        try {
            Calendar c = Calendar.getInstance();
            c.setTime(sdf.parse(date));
            // Calendar.add rolls over month and year ends, and a negative day counts backwards.
            c.add(Calendar.DATE, day);
            return sdf.format(c.getTime());
        } catch (ParseException e) {
            e.printStackTrace();
            return date;
        }
    }

    /**
     * 开始日期不晚于结束日期时为 true（"y-M-d" 不补零也可），无法解析为 false
     */
    public static boolean compareDate2(String start, String end) {
        SimpleDateFormat sdf = new SimpleDateFormat(FORMAT);
        try {
            // Equal dates give true, because only after() is negated.
            return !sdf.parse(start).after(sdf.parse(end));
        } catch (ParseException e) {
            e.printStackTrace();
            return false;
        }
    }
}
