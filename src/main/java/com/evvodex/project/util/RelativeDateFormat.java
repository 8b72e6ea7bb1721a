package com.evvodex.project.util;

import java.util.Date;

public class RelativeDateFormat {

    private static final long ONE_MINUTE   = 60000L;

    private static final long ONE_HOUR     = 3600000L;

    private static final long ONE_DAY      = 86400000L;

    private static final long ONE_WEEK     = 604800000L;

    private static final String ONE_SECOND_AGO = "秒前";

    private static final String ONE_MINUTE_AGO = "分钟前";

    private static final String ONE_HOUR_AGO   = "小时前";

    private static final String ONE_DAY_AGO    = "天前";

    private static final String ONE_MONTH_AGO = "月前";

    private static final String ONE_YEAR_AGO = "年前";

    /**
     * 将指定日期转换成相对当前时间的描述
     * 主要用来格式化例如:1小时以前...等等
     * @param date Date 需要格式化的日期
     * @return String
     */
    public static String format(Date date) {
        // date must not be null. A future date gives a negative difference and falls into the
        // first branch as "1分钟前".
        StringBuilder format = new StringBuilder();
        Date currentDate = new Date();
        long time = currentDate.getTime() - date.getTime();

        if (time < ONE_HOUR) {
            long v = toMinutes(time);
            // Anything under one minute still shows 1 minute, never 0.
            format.append(v > 0 ? v : 1).append(ONE_MINUTE_AGO);
        } else if (time < ONE_DAY) {
            long v = toHours(time);
            format.append(v > 0 ? v : 1).append(ONE_HOUR_AGO);
        }  else if (time < (ONE_DAY * 2)) {
            format.append("昨天");
        } else if (time < ONE_WEEK) {
            // For example, 3.5 days = 302,400,000 ms, which gives toDays = 3 and the text "3天前".
            long v = toDays(time);
            format.append(v > 0 ? v : 1).append(ONE_DAY_AGO);
        }else if (time < (ONE_WEEK*48)) {
            format.append(DateUtil.getFormatDateTime(date, "MM月dd日"));
        }else {
            format.append(DateUtil.getFormatDateTime(date, "yyyy年MM月dd日"));
        }
        return format.toString();
    }

    /**
     * Converts time (in milliseconds) to seconds.
     *
     * @param duration the time in milliseconds to convert to seconds.
     * @return the converted time.
     */
    private static long toSeconds(long duration) {
        // Each step truncates toward zero, so 119,999 ms gives 1 minute.
        return duration / 1000;
    }

    /**
     * Converts time (in milliseconds) to minutes.
     *
     * @param duration the time in milliseconds to convert to minutes.
     * @return the converted time.
     */
    private static long toMinutes(long duration) {
        return toSeconds(duration) / 60;
    }

    /**
     * Converts time (in milliseconds) to hours.
     *
     * @param duration the time in milliseconds to convert to hours.
     * @return the converted time.
     */
    private static long toHours(long duration) {
        return toMinutes(duration) / 60;
    }

    /**
     * Converts time (in milliseconds) to days.
     *
     * @param duration the time in milliseconds to convert to days.
     * @return the converted time.
     */
    private static long toDays(long duration) {
        return toHours(duration) / 24;
    }

    /**
     * Converts time (in milliseconds) to months.
     *
     * @param duration the time in milliseconds to convert to months.
     * @return the converted time.
     */
    private static long toMonths(long duration) {
        return toDays(duration) / 30;
    }

    /**
     * Converts time (in milliseconds) to years.
     *
     * @param duration the time in milliseconds to convert to years.
     * @return the converted time.
     */
    private static long toYears(long duration) {
        return toMonths(duration) / 365;
    }
}
