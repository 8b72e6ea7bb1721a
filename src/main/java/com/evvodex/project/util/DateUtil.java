/*
 * Converts between epoch milliseconds, Date, Calendar and pattern strings, and builds Chinese
 * relative-time labels for lists and chat messages. Most parsing goes through
 * getFormatDate(String, String), which falls back to the current moment on empty or unparseable
 * text, so the year, month and day getters, getFormatTime and getProjectCal built on it report
 * "now" rather than fail on bad date text. The label builders compare a moment with
 * System.currentTimeMillis() and pick a pattern by how many local days apart they are, using
 * isSameDay(long, long) and diffDay, which both follow the device's default time zone.
 * SimpleDateFormat objects are created per call, except the yyyy-MM-dd one that getDateFormat
 * keeps per thread for IsToday and IsYesterday.
 */
package com.evvodex.project.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;

import com.evvodex.project.KtpApp;
import com.mabeijianxi.smallvideorecord2.Log;

import java.sql.Timestamp;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.TimeZone;

/**
 * 格式化日期时间
 */
public class DateUtil {

    /**
     * 格式：<i>MM-dd</i>"的 date 的字符串格式日期.
     */
    public static final String FORMAT_DATE_MD = "MM-dd";

    /**
     * 格式：<i>yyyy-MM-dd</i>"的 date 的字符串格式日期.
     */
    public static final String FORMAT_DATE_NORMAL = "yyyy-MM-dd";

    //格式：mm:ss
    private static final String FMT_MM_SS = "mm:ss";

    public static final String FORMAT_DATE_YMD = "yyyy/MM/dd";

    public static final String FORMAT_DATE_MD_N = "M月d日";

    public static final String FORMAT_DATE_YM = "yyyy-MM";

    /**
     * Pattern read by getYearByFormatYM, getMonthByFormatYM and getCalendar; a successfully parsed
     * value lands on day 1 at midnight because the pattern sets no day or time.
     */
    public static final String FORMAT_DATE_YM_N = "yyyy年M月";

    /**
     * Parsed by getMonthFirstDate and getMonthLastDate; when parsing, MM also accepts a one-digit
     * month because the next character is a literal.
     */
    public static final String FORMAT_DATE_YMM_N = "yyyy年MM月";

    public static final String FORMAT_DATE_YMM_N_DAY = "yyyy年MM月dd日";

    /**
     * Pattern getProjectCal parses with.
     */
    public static final String FORMAT_DATE_YMDHMS = "yyyy/MM/dd HH:mm:ss";

    public static final String FORMAT_DATE_YMDHMSS = "yyyyMMddHHmmssSSS";

    public static final String FORMAT_DATE_TIME_NORMAL = "yyyy-MM-dd HH:mm";

    /**
     * Pattern getTimeToData and setTimeToData parse with before picking a relative label.
     */
    public static final String FORMAT_DATE_TIME_NORMAL_SS = "yyyy-MM-dd HH:mm:ss";

    public static final String FORMAT_TIME_S = "HH:mm:ss";

    public static final String FORMAT_MDHM_NORMAL = "MM-dd HH:mm";

    /**
     * Paired with Locale.ENGLISH in getFomatEnglishDate so that MMM and aa match English month
     * abbreviations and AM/PM markers whatever the device language.
     */
    public static final String FORMAT_DATE_ENGLISH = "MMM d, yyyy h:m:s aa";

    /**
     * Holds one yyyy-MM-dd formatter per thread, filled lazily by getDateFormat, because
     * SimpleDateFormat keeps mutable state and must not be shared across threads.
     */
    private static ThreadLocal<SimpleDateFormat> DateLocal = new ThreadLocal<>();

    /**
     * 将指定的毫秒数转换成包含年月日的String
     */
    public static String getFormatDate(long milliseconds, String format) {
        // The value is read as milliseconds since the epoch and formatted in the device's default
        // zone.
        return getFormatDateTime(new Date(milliseconds), format);
    }

    /**
     * 得到现在时间
     */
    public static String getFormatCurrentTime(String format) {
        return getFormatDateTime(new Date(), format);
    }

    /**
     * 得到格式化的日期
     */
    public static String getFormatDateTime(Date date, String format) {
        // A fresh formatter per call avoids sharing SimpleDateFormat state; it uses the default
        // locale and zone, and an invalid pattern throws IllegalArgumentException here.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(format);
        return simpleDateFormat.format(date);
    }

    /**
     * 将日期字符串转换成毫秒
     */
    public static long getFormatTime(String dateStr, String format) {
        // Since getFormatDate falls back to the current moment, empty or unparseable text yields
        // the current milliseconds instead of an error.
        return getFormatDate(dateStr, format).getTime();
    }

    public static String getFormatToMS(Context context, long milliseconds) {
        // Formats a duration as minutes and seconds in the default zone; the hour part is dropped,
        // so 3,725,000 ms (1 h 2 min 5 s) shows as "02:05".
        return getFormatDate(milliseconds, FMT_MM_SS);
    }

    public static Date getFormatDate(String dateStr, String format) {
        Date date;
        // Null and empty text skip parsing and take the current moment.
        if (!TextUtils.isEmpty(dateStr)) {
            try {
                SimpleDateFormat dateFormat = new SimpleDateFormat(format);
                // Parsing is lenient and need not consume the whole string, so trailing text after
                // the pattern is ignored.
                date = dateFormat.parse(dateStr);
            } catch (ParseException e) {
                e.printStackTrace();
                // Failure is only printed, and the current moment is returned as if parsing had
                // worked.
                date = new Date();
            }
        } else {
            date = new Date();
        }
        return date;
    }

    public static String getFormatDateString(String dateStr, String format) {
        // Round-trips through Date to normalize the text: with FORMAT_DATE_MD_N, "03月05日" comes
        // back as "3月5日"; unparseable input comes back as today in that pattern.
        Date date = getFormatDate(dateStr, format);
        return getFormatDateTime(date, format);
    }

    public static String getFomatEnglishDate(String dateStr, String format) {
        Date date = getFomatEnglishDate(dateStr);
        return getFormatDateTime(date, format);
    }

    /**
     * Parse failures print the stack trace and return the current moment.
     */
    public static Date getFomatEnglishDate(String dateStr) {
        SimpleDateFormat sdf = new SimpleDateFormat(FORMAT_DATE_ENGLISH, Locale.ENGLISH);
        Date date;
        try {
            date = sdf.parse(dateStr);
        } catch (ParseException e) {
            e.printStackTrace();
            date = new Date();
        }
        return date;
    }

    /**
     * 获取指定年月的Date
     */
    public static Date getDate(int year, int month) {
        Calendar mDate = Calendar.getInstance();
        // The current day of month is kept so the result keeps today's day, clamped to the target
        // month's length.
        int dayOfMonth = mDate.get(Calendar.DAY_OF_MONTH);
        // Moving to day 1 first lets year and month change without an overflowing day rolling into
        // the next month before the clamp.
        mDate.set(Calendar.DAY_OF_MONTH, 1);
        mDate.set(Calendar.YEAR, year);
        mDate.set(Calendar.MONTH, (month - 1));
        // Example: called on the 31st with month 2, the maximum is 28 or 29, so the result is the
        // last day of February; the time of day stays that of now.
        mDate.set(Calendar.DAY_OF_MONTH, Math.min(dayOfMonth, mDate.getActualMaximum(Calendar.DAY_OF_MONTH)));
        return mDate.getTime();
    }

    /**
     * 获取项目日历
     */
    public static Calendar getProjectCal(String date) {
        Calendar localCalendar = Calendar.getInstance();
        // Text that does not match yyyy/MM/dd HH:mm:ss gives a calendar set to the current moment.
        localCalendar.setTime(getFormatDate(date, FORMAT_DATE_YMDHMS));
        return localCalendar;
    }

    /**
     * 设置考勤日历
     */
    public static void setAttendanceCal(Calendar source, String date) {
        // Mutates the caller's calendar; a parsed value sits at local midnight, while unparseable
        // text sets it to now.
        source.setTime(getFormatDate(date, FORMAT_DATE_NORMAL));
    }

    /**
     * 两个时间参数是否是同一年
     */
    public static boolean isSameYear(long date1, long date2) {
        Calendar pre = Calendar.getInstance();
        Date predate = new Date(date1);
        // Both instants are read in the default zone, so the result follows the device's local
        // year.
        pre.setTime(predate);

        Calendar cur = Calendar.getInstance();
        Date curdate = new Date(date2);
        cur.setTime(curdate);
        return pre.get(Calendar.YEAR) == cur.get(Calendar.YEAR);
    }

    /**
     * 两个时间参数是否是同一天
     * @param date1 第一个时间的毫秒数
     * @param date2 第二个时间的毫秒数
     * @return 是否是同一天
     */
    public static boolean isSameDay(long date1, long date2) {
        Calendar pre = Calendar.getInstance();
        Date predate = new Date(date1);
        pre.setTime(predate);

        Calendar cur = Calendar.getInstance();
        Date curdate = new Date(date2);
        cur.setTime(curdate);

        // Day-of-year alone would match the same date in different years, so the year is compared
        // too.
        return pre.get(Calendar.YEAR) == cur.get(Calendar.YEAR)
                && pre.get(Calendar.DAY_OF_YEAR) == cur.get(Calendar.DAY_OF_YEAR);
    }

    @SuppressLint("SimpleDateFormat")
    public static boolean isSameDay(String date1, String date2, String formatter) {
        Date pre = getFormatDate(date1, formatter);
        Date cur = getFormatDate(date2, formatter);
        SimpleDateFormat sdf = new SimpleDateFormat(formatter);
        // Compares the reformatted strings, so the pattern sets the granularity: a pattern with
        // hours and minutes also requires the same minute, not just the same day.
        return sdf.format(pre).equals(sdf.format(cur));
    }

    /**
     * 返回指定月的第一天
     */
    public static String getMonthFirstDate(String currentDate) {
        String paramDay;
        SimpleDateFormat format = new SimpleDateFormat(FORMAT_DATE_YMM_N);
        try {
            Calendar calFirstDay = Calendar.getInstance();
            calFirstDay.setTime(format.parse(currentDate));
            // Adding zero months leaves the calendar unchanged; the parsed month already lands on
            // day 1.
            calFirstDay.add(Calendar.MONTH, 0);
            calFirstDay.set(Calendar.DATE, 1);
            // Returns yyyy-MM-dd, or "" when the text does not match yyyy年MM月.
            paramDay = new SimpleDateFormat(FORMAT_DATE_NORMAL).format(calFirstDay.getTime());
        } catch (ParseException e) {
            e.printStackTrace();
            paramDay = "";
        }
        return paramDay;
    }

    /**
     * 返回指定月的最后一天
     */
    public static String getMonthLastDate(String currentDate) {
        String paramDay;
        SimpleDateFormat format = new SimpleDateFormat(FORMAT_DATE_YMM_N);
        try {
            Calendar calLastDay = Calendar.getInstance();
            calLastDay.setTime(format.parse(currentDate));
            // Example: March parses to March 1; adding one month gives April 1, and day 0 below
            // resolves to March 31.
            calLastDay.add(Calendar.MONTH, 1);
            calLastDay.set(Calendar.DATE, 0);
            paramDay = new SimpleDateFormat(FORMAT_DATE_NORMAL).format(calLastDay.getTime());
        } catch (ParseException e) {
            e.printStackTrace();
            paramDay = "";
        }
        return paramDay;
    }

    /**
     * 获取指定年月的天数
     */
    public static int getDaysByYearMonth(int year, int month) {
        Calendar instance = Calendar.getInstance();
        instance.set(Calendar.YEAR, year);
        instance.set(Calendar.MONTH, month - 1);
        instance.set(Calendar.DATE, 1);
        // roll, unlike add, wraps within the month without touching the month, so rolling back
        // from day 1 lands on the last day, e.g. 29 for February in a leap year.
        instance.roll(Calendar.DATE, -1);

        return instance.get(Calendar.DATE);
    }

    /**
     * 获取指定日期的年
     */
    public static int getYearByFormatYM(String currentDate) {
        Calendar yearFormat = Calendar.getInstance();
        // Unparseable text yields the current year through the getFormatDate fallback.
        yearFormat.setTime(getFormatDate(currentDate, FORMAT_DATE_YM_N));
        return yearFormat.get(Calendar.YEAR);
    }

    /**
     * 获取指定格式日期的年
     */
    public static int getYearByFormat(String currentDate, String format) {
        Calendar yearFormat = Calendar.getInstance();
        yearFormat.setTime(getFormatDate(currentDate, format));
        return yearFormat.get(Calendar.YEAR);
    }

    /**
     * 获取指定日期的月
     */
    public static int getMonthByFormatYM(String currentDate) {
        Calendar monthFormat = Calendar.getInstance();
        monthFormat.setTime(getFormatDate(currentDate, FORMAT_DATE_YM_N));
        // Calendar.MONTH is zero-based, so one is added to give 1 to 12.
        return monthFormat.get(Calendar.MONTH) + 1;
    }

    /**
     * 按类型获取指定日期的年、月或日
     */
    public static int getSpecificTime(String type, String currentDate) {
        int time = 0;
        Calendar instance = Calendar.getInstance();
        instance.setTime(getFormatDate(currentDate, FORMAT_DATE_YMD));
        // A switch on a null String throws NullPointerException, and any type other than "year",
        // "month" or "day" returns 0.
        switch (type) {
            case "year": {
                time = instance.get(Calendar.YEAR);
                break;
            }
            case "month": {
                time = instance.get(Calendar.MONTH) + 1;
                break;
            }
            case "day": {
                time = instance.get(Calendar.DAY_OF_MONTH);
                break;
            }
        }
        return time;
    }

    /**
     * 获取日历
     */
    public static Calendar getCalendar(String currentDate) {
        Calendar instance = Calendar.getInstance();
        // The returned calendar is at day 1 midnight of the parsed month, or at the current moment
        // if parsing fails.
        instance.setTime(getFormatDate(currentDate, FORMAT_DATE_YM_N));
        return instance;
    }

    /**
     * 返回时间戳字符串.
     * @return "上午 hh:mm"等 or "昨天 HH:mm" or "M月d日 HH:mm" or "yyyy年M月d日 HH:mm"
     */
    public static String getTimestampString(Date messageDate, boolean brief) {
        String format;
        long messageTime = messageDate.getTime();
        long currentTime = System.currentTimeMillis();
        // Same local day: the hour picks a Chinese period label, then a 12-hour clock is shown.
        if (isSameDay(messageTime, currentTime)) {
            Calendar calendar = GregorianCalendar.getInstance();
            calendar.setTime(messageDate);
            int hour = calendar.get(Calendar.HOUR_OF_DAY);
            // Buckets: hours 0 to 6 凌晨, 7 to 11 上午, 12 to 17 下午, 18 to 23 晚上; 18:30 shows as "晚上
            // 06:30" because hh is 12-hour.
            if (hour > 17) {
                format = "晚上 hh:mm";
            } else if (hour >= 0 && hour <= 6) {
                format = "凌晨 hh:mm";
            } else if (hour > 11 && hour <= 17) {
                format = "下午 hh:mm";
            } else {
                format = "上午 hh:mm";
            }
        } else if (isYesterday(messageTime, currentTime)) {
            format = "昨天 HH:mm";
        } else {
            // Brief mode always shows the full year, as does any date outside the current year;
            // otherwise the year is dropped.
            if (brief || !isSameYear(messageTime, currentTime)) {
                format = "yyyy年M月d日 HH:mm";
            } else {
                format = "M月d日 HH:mm";
            }
        }

        // Chinese characters are not pattern letters, so they pass through as literal text.
        SimpleDateFormat df = new SimpleDateFormat(format, Locale.CHINA);
        return df.format(messageDate);
    }

    /**
     * 返回时间戳字符串.
     * @return 时分 or "昨天" or "星期*" or "yyyy/MM/dd" or 年月日 时分
     */
    public static String getImTimestampString(Date messageDate, boolean brief) {
        String format;
        long messageTime = messageDate.getTime();
        long currentTime = System.currentTimeMillis();
        //是否是24小时制
        boolean is24HourFormat = android.text.format.DateFormat.is24HourFormat(KtpApp.getInstance());

        if (isSameDay(messageTime, currentTime)) { //同一天 显示时分
            int hour = getHour(messageDate);
            if (is24HourFormat) {
                format = "HH:mm";
            } else {
                if (hour >= 0 && hour < 12) {
                    format = "上午 hh:mm";
                } else {
                    format = "下午 hh:mm";
                }
            }
        } else if (isYesterday(messageTime, currentTime)) { //昨天 显示昨天 时分
            if (brief) {
                format = "昨天";
            } else {
                if (is24HourFormat) {
                    format = "昨天 HH:mm";
                } else {
                    int hour = getHour(messageDate);
                    if (hour >= 0 && hour < 12) {
                        format = "昨天 " + "上午hh:mm";
                    } else {
                        format = "昨天 " + "下午hh:mm";
                    }
                }
            }
        } else if (diffDay(messageTime, currentTime) >= 2
                && diffDay(messageTime, currentTime) <= 6) {//前天 到前6天 显示星期時分
            if (brief) {
                // Brief mode returns the bare weekday name without formatting any time.
                return getWeekDay(messageDate);
            }

            // The weekday name becomes literal text at the front of the pattern.
            format = getWeekDay(messageDate) + " ";
            if (is24HourFormat) {
                format += "HH:mm";
            } else {
                int hour = getHour(messageDate);
                if (hour >= 0 && hour < 12) {
                    format += "上午hh:mm";
                } else {
                    format += "下午hh:mm";
                }
            }
        } else {//7天前 显示年月日 時分
            // Seven or more local days back, brief mode shows only yyyy/MM/dd.
            if (brief) {
                format = "yyyy/MM/dd";
            } else {
                if (is24HourFormat) {
                    format = "yyyy年M月d日 HH:mm";
                } else {
                    int hour = getHour(messageDate);
                    if (hour >= 0 && hour < 12) {
                        format = "yyyy年M月d日 " + "上午hh:mm";
                    } else {
                        format = "yyyy年M月d日 " + "下午hh:mm";
                    }
                }
            }
        }
        // Locale.CHINA keeps month and period text consistent regardless of the device language.
        SimpleDateFormat df = new SimpleDateFormat(format, Locale.CHINA);
        return df.format(messageDate);
    }

    /**
     * Sunday through Friday are tested one by one; the final branch covers Saturday, since
     * DAY_OF_WEEK has seven values.
     */
    private static String getWeekDay(Date messageDate) {
        String format;
        Calendar calendar = GregorianCalendar.getInstance();
        calendar.setTime(messageDate);
        int dayInWeek = calendar.get(Calendar.DAY_OF_WEEK);
        if (dayInWeek == Calendar.SUNDAY) {
            format = "星期日";
        } else if (dayInWeek == Calendar.MONDAY) {
            format = "星期一";
        } else if (dayInWeek == Calendar.TUESDAY) {
            format = "星期二";
        } else if (dayInWeek == Calendar.WEDNESDAY) {
            format = "星期三";
        } else if (dayInWeek == Calendar.THURSDAY) {
            format = "星期四";
        } else if (dayInWeek == Calendar.FRIDAY) {
            format = "星期五";
        } else {
            format = "星期六";
        }
        return format;
    }

    /**
     * Returns the 0 to 23 hour in the default zone, used to choose 上午 or 下午 in 12-hour mode.
     */
    private static int getHour(Date messageDate) {
        Calendar calendar = GregorianCalendar.getInstance();
        calendar.setTime(messageDate);
        return calendar.get(Calendar.HOUR_OF_DAY);
    }

    /**
     * 返回时间戳字符串.
     * @return "?分钟前" or "?小时前" or "昨天" or "*天前" or "M月d日 HH:mm"
     */
    public static String getTimeStampString(Date messageDate) {
        String format;
        long messageTime = messageDate.getTime();
        long currentTime = System.currentTimeMillis();
        if (isSameDay(messageTime, currentTime)) {
            // Integer division truncates: 95 minutes ago gives 1, so "1小时前"; anything under an
            // hour gives 0 and falls to minutes.
            int hour = (int) ((currentTime - messageTime) / 3600000);
            if (hour == 0) { //同一小时
                int minute = (int) ((currentTime - messageTime) / 60000);
                // Under one minute, including a moment slightly in the future, is raised to
                // "1分钟前".
                minute = (minute < 1 ? 1 : minute);
                return minute + "分钟前";
            } else { //同一天
                return "" + hour + "小时前";
            }
        } else if (isYesterday(messageTime, currentTime)) { //昨天
            return "昨天";
        } else {
            // Only a gap of 2 to 7 local days gives "N天前". Larger gaps fall through to the M月d日
            // HH:mm pattern.
            long day = diffDay(messageTime, currentTime);
            if (day <= 7 && day > 1) { //几天前
                return day + "天前";
            } else {
                format = "M月d日 HH:mm";
            }
        }

        SimpleDateFormat df = new SimpleDateFormat(format, Locale.CHINA);
        return df.format(messageDate);
    }

    /**
     * 返回时间戳字符串.
     * @return "*天前" or "?小时前" or "?分钟前" or 刚刚 or "yyyy-MM-dd"
     */
    public static String getTimeStateNew(String time) {
        // Normalizes seconds to milliseconds by digit count: a value below 10^12 but at least
        // 10^9, such as 1234567890, gets "000" appended; shorter values stay as they are.
        long l = Long.valueOf(time) / Long.valueOf("1000000000000");//13位长度
        if (l < 1) {//小于13为长度则按10位算实际长度
            long result = Long.valueOf(time) / Long.valueOf("1000000000");//10位长度
            if (result >= 1) {//满足10位则转换13位
                time = time + "000";
            }
        }
        //getTime() 返回毫秒数
        Timestamp newTime = new Timestamp(Long.valueOf(time));
        Timestamp curTime = new Timestamp(System.currentTimeMillis());
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        // Milliseconds elapsed; negative when the timestamp lies in the future.
        long dayCha = curTime.getTime() - newTime.getTime();//获取时间差
        String str = "";
        // Whole days by truncation: 50 hours ago gives 2, so "2天前"; 5 hours gives "5小时前"; under a
        // minute gives "刚刚". A future timestamp makes every quotient zero or negative and ends at
        // "刚刚".
        if (dayCha / (1000 * 60 * 60 * 24) < 3) {//如果是三天内
            if (dayCha / (1000 * 60 * 60 * 24) <= 2 && dayCha / (1000 * 60 * 60 * 24) >= 1) {//如果1到两天内显示天前
                str = dayCha / (1000 * 60 * 60 * 24) + "天前";
            } else {
                if (dayCha / (1000 * 60 * 60) >= 1) {//判断是否在一天内,如果在算出小时前
                    str = dayCha / (1000 * 60 * 60) + "小时前";
                } else {
                    if (dayCha / (1000 * 60) >= 1) {// 判断分钟前
                        str = dayCha / (1000 * 60) + "分钟前";
                    } else {//显示刚刚
                        str = "刚刚";
                    }
                }
            }
        } else {
            // Three or more whole days back shows yyyy-MM-dd in the default zone.
            str = df.format(newTime);//三天外显示日期
        }
        return str;
    }

    /**
     * 小于10分钟，求绝对值
     */
    public static boolean isCloseEnough(long l1, long l2) {
        // Strict bound of 600,000 ms in either direction; an exact ten-minute gap returns false.
        return Math.abs(l1 - l2) < 10 * 60 * 1000;
    }

    public static boolean isLess10Min(long l1, long l2) {
        return Math.abs(l1 - l2) < 10 * 60 * 1000;
    }

    public static boolean isLess30Min(long l1, long l2) {
        // Strict bound of 1,800,000 ms in either direction.
        return Math.abs(l1 - l2) < 30 * 60 * 1000;
    }

    /**
     * Days are counted by integer division of epoch milliseconds shifted by the default zone
     * offset, so day boundaries fall at device-local midnight, as in isSameDay(long, long).
     */
    private static boolean isYesterday(long date1, long date2) {
        return diffDay(date1, date2) == 1;
    }

    private static long diffDay(long date1, long date2) {
        // Example: with a +8 hour offset, 23:30 local and 00:10 local the next day fall on day
        // numbers differing by 1, though only 40 minutes apart; the result is positive when date2
        // is later.
        long day1 = (date1 + TimeZone.getDefault().getOffset(date1)) / 1000 / 60 / 60 / 24;
        long day2 = (date2 + TimeZone.getDefault().getOffset(date2)) / 1000 / 60 / 60 / 24;
        return day2 - day1;
    }

    public static boolean isDate2Equal(String date_str1, String date_str2) {
        Date date1 = null, date2 = null;
        SimpleDateFormat sdf = new SimpleDateFormat(FORMAT_DATE_NORMAL);
        try {
            // Parsing need not consume the whole string, so a trailing time after yyyy-MM-dd is
            // ignored.
            date1 = sdf.parse(date_str1);
            date2 = sdf.parse(date_str2);
        } catch (ParseException e) {
            e.printStackTrace();
            // Either string failing to parse makes the dates count as unequal.
            return false;
        }
        return date1.getTime() == date2.getTime();
    }

    public static boolean isDate2Bigger(String date_str1, String date_str2) {
        Date date1 = null, date2 = null;
        SimpleDateFormat sdf = new SimpleDateFormat(FORMAT_DATE_NORMAL);
        try {
            date1 = sdf.parse(date_str1);
            date2 = sdf.parse(date_str2);
        } catch (ParseException e) {
            e.printStackTrace();
            return false;
        }
        // The result is true only when the first date is strictly earlier; equal dates and parse
        // failures give false.
        return date1.getTime() >= date2.getTime() ? false : date1.getTime() < date2.getTime();
    }

    public static String getTimeToData(String time) {
        return getTimeToData(time, false);
    }

    public static String getTimeToData(String time, boolean brief) {
        String sj;
        if (TextUtils.isEmpty(time)) {
            sj = "";
        } else {
            SimpleDateFormat df = new SimpleDateFormat(FORMAT_DATE_TIME_NORMAL_SS);
            try {
                Date date = df.parse(time);
                // Any exception, including a parse failure, gives "" instead of a label.
                sj = getTimestampString(date, brief);
            } catch (Exception e) {
                e.printStackTrace();
                sj = "";
            }
        }
        return sj;
    }

    public static String setTimeToData(String time) {
        String sj;
        if (TextUtils.isEmpty(time)) {
            sj = "";
        } else {
            SimpleDateFormat df = new SimpleDateFormat(FORMAT_DATE_TIME_NORMAL_SS);
            try {
                Date date = df.parse(time);
                // Same flow as getTimeToData but with the elapsed-time labels of
                // getTimeStampString.
                sj = getTimeStampString(date);
            } catch (Exception e) {
                e.printStackTrace();
                sj = "";
            }
        }
        return sj;
    }

    public static int getYearByFormatYM(String currentDate, String format) {
        Calendar yearFormat = Calendar.getInstance();
        // Caller-chosen pattern; unparseable text yields the current year.
        yearFormat.setTime(getFormatDate(currentDate, format));
        return yearFormat.get(Calendar.YEAR);
    }

    public static int getMonthByFormatYM(String currentDate, String format) {
        Calendar monthFormat = Calendar.getInstance();
        monthFormat.setTime(getFormatDate(currentDate, format));
        // Zero-based Calendar month shifted to 1 to 12; unparseable text yields the current month.
        return monthFormat.get(Calendar.MONTH) + 1;
    }

    public static int getDayByFormatYM(String currentDate, String format) {
        Calendar dayFormat = Calendar.getInstance();
        // Unparseable text yields today's day of month.
        dayFormat.setTime(getFormatDate(currentDate, format));
        return dayFormat.get(Calendar.DAY_OF_MONTH);
    }

    public static boolean IsToday(String day) {
        try {
            Calendar currentCal = Calendar.getInstance();
            Date date = new Date(System.currentTimeMillis());
            currentCal.setTime(date);  //currentDay

            Calendar paramCal = Calendar.getInstance();
            // Uses this thread's cached yyyy-MM-dd formatter; text that does not parse returns
            // false.
            paramCal.setTime(getDateFormat().parse(day));  //paramDay

            int yearIntervalDay = paramCal.get(Calendar.YEAR) - currentCal.get(Calendar.YEAR);
            // A match needs both the same year and the same day-of-year as now.
            int dayIntervalDay = paramCal.get(Calendar.DAY_OF_YEAR) - currentCal.get(Calendar.DAY_OF_YEAR);
            return yearIntervalDay == 0 && dayIntervalDay == 0;
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return false;
    }

    public static boolean IsYesterday(String day) {
        try {
            Calendar currentCal = Calendar.getInstance();
            Date date = new Date(System.currentTimeMillis());
            currentCal.setTime(date);
            // Subtracting one day through Calendar also moves the year back when today is the
            // first day of a year.
            currentCal.add(Calendar.DAY_OF_YEAR, -1);

            Calendar paramCal = Calendar.getInstance();
            paramCal.setTime(getDateFormat().parse(day));

            int yearIntervalDay = paramCal.get(Calendar.YEAR) - currentCal.get(Calendar.YEAR);  //年份的间隔
            int dayIntervalDay = paramCal.get(Calendar.DAY_OF_YEAR) - currentCal.get(Calendar.DAY_OF_YEAR);
            // A match needs the same calendar year and day-of-year as the day before today.
            return yearIntervalDay == 0 && dayIntervalDay == 0;
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return false;
    }

    //初始化yyyy-MM-dd格式的DateFormat 此种方式为了提高时间转换效率
    public static SimpleDateFormat getDateFormat() {
        // Created on first use in each thread, then reused by later calls on that thread.
        if (null == DateLocal.get()) {
            DateLocal.set(new SimpleDateFormat(FORMAT_DATE_NORMAL, Locale.CHINA));
        }
        return DateLocal.get();
    }

    public static boolean moreThanCurrentTime(String time, String format) {
        long currentTime = DateUtil.getFormatTime(time, format);
        // True when the present is at or past the parsed instant.
        return System.currentTimeMillis() >= currentTime;
    }

    public static long dataToLong(String time, String format) {
        SimpleDateFormat sdf= new SimpleDateFormat(format, Locale.CHINA);
        long millionSeconds = 0;
        try {
            // Any failure, including null text, leaves the result at 0.
            millionSeconds = sdf.parse(time).getTime();//毫秒
        } catch (Exception e) {
            e.printStackTrace();
        }
        return millionSeconds;
    }

    public static boolean isZhongQiu() {
        boolean value = false;
        Calendar c1 = Calendar.getInstance();
        // The month argument is zero-based; the time fields keep the current time until reset
        // below.
        c1.set(2018, 8, 24);
        c1.set(Calendar.HOUR_OF_DAY, 0);
        c1.set(Calendar.MINUTE, 0);
        c1.set(Calendar.SECOND, 0);
        c1.set(Calendar.MILLISECOND, 0);
        long startTime = c1.getTime().getTime();
        // The end is the same day at 23:59:59.000, and both bounds are strict, so the final second
        // and the exact start are excluded.
        c1.set(Calendar.HOUR_OF_DAY, 23);
        c1.set(Calendar.MINUTE, 59);
        c1.set(Calendar.SECOND, 59);
        c1.set(Calendar.MILLISECOND, 0);
        long endTime = c1.getTime().getTime();
        long nowTime = System.currentTimeMillis();
        LogUtil.d("DateUtil", "startTime is " + startTime + " endTime is " + endTime + " nowTime is " + nowTime);
        if (startTime < nowTime && nowTime < endTime)
            value = true;
        return value;
    }

    public static boolean isGuoQing() {
        // Starts true and is cleared when now lies outside the strict start-to-end window.
        boolean value = true;
        Calendar c1 = Calendar.getInstance();
        c1.set(2018, 9, 1);
        c1.set(Calendar.HOUR_OF_DAY, 0);
        c1.set(Calendar.MINUTE, 0);
        c1.set(Calendar.SECOND, 0);
        c1.set(Calendar.MILLISECOND, 0);
        long startTime = c1.getTime().getTime();
        // The end bound moves to a later day, so this window spans several days.
        c1.set(2018, 9, 7);
        c1.set(Calendar.HOUR_OF_DAY, 23);
        c1.set(Calendar.MINUTE, 59);
        c1.set(Calendar.SECOND, 59);
        c1.set(Calendar.MILLISECOND, 0);
        long endTime = c1.getTime().getTime();
        long nowTime = System.currentTimeMillis();
        LogUtil.d("DateUtil", "startTime is " + startTime + " endTime is " + endTime + " nowTime is " + nowTime);
        if (startTime >= nowTime || nowTime >= endTime)
            value = false;
        return value;
    }

    public static boolean isChunJie() {
        boolean value = true;
        Calendar c1 = Calendar.getInstance();
        c1.set(2019, 1, 4);
        c1.set(Calendar.HOUR_OF_DAY, 0);
        c1.set(Calendar.MINUTE, 0);
        c1.set(Calendar.SECOND, 0);
        c1.set(Calendar.MILLISECOND, 0);
        long startTime = c1.getTime().getTime();
        // The end bound moves to a later day of the same month, giving a multi-day window.
        c1.set(2019, 1, 19);
        c1.set(Calendar.HOUR_OF_DAY, 23);
        c1.set(Calendar.MINUTE, 59);
        c1.set(Calendar.SECOND, 59);
        c1.set(Calendar.MILLISECOND, 0);
        long endTime = c1.getTime().getTime();
        long nowTime = System.currentTimeMillis();
        LogUtil.d("DateUtil", "startTime is " + startTime + " endTime is " + endTime + " nowTime is " + nowTime);
        if (startTime >= nowTime || nowTime >= endTime)
            value = false;
        return value;
    }

    public static int getMonthLastDay(int year, int month) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.YEAR,year);
        calendar.set(Calendar.MONTH,month - 1);
        calendar.set(Calendar.DATE,1);//把日期设置为当月第一天
        // Same roll technique as getDaysByYearMonth: rolling back from day 1 wraps to the last day
        // within the same month.
        calendar.roll(Calendar.DATE,-1);//日期回滚一天，也就是最后一天
        return calendar.get(Calendar.DATE);
    }

    /**
     * Unlike getDate and getDaysByYearMonth, month here is zero-based. Adding days past the
     * year's end rolls into the next year.
     */
    public static int[] getWeekDateByWeekInMonth(int year, int month, int weekCount) {
        //获取当前的日历
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.YEAR,year);
        // 这里的月份是从0开始算起的
        calendar.set(Calendar.MONTH,month);
        // The first entry is the day Calendar resolves from year, month and this week field
        // together with its other fields, so it need not be the first day of a month.
        calendar.set(Calendar.WEEK_OF_MONTH, weekCount - 1);
        //只要在它的基础上，加上一天即可了
        int[] dates = new int[7];
        for (int i = 0; i < 7; i++) {
            // 每遍历一次，日期加一天
            dates[i] = calendar.get(Calendar.DAY_OF_MONTH);
            if (i == 0 || i == 6) {
                Log.d("TAG","WeekInMonth:" + dates[i] );
            }
            calendar.add(Calendar.DAY_OF_YEAR, 1);// 跨年时自动进入下一年的某天
        }
        return dates;
    }

    /**
     * Mutates the passed calendar, leaving it seven days after where it started; callers needing
     * the original date must pass a copy.
     */
    public static int[] getWeekDateByWeekInMonth(Calendar calendar) {
        //只要在它的基础上，加上一天即可了
        int[] dates = new int[7];
        for (int i = 0; i < 7; i++) {
            // 每遍历一次，日期加一天
            dates[i] = calendar.get(Calendar.DAY_OF_MONTH);
            if (i == 0 || i == 6) {
                Log.d("TAG","getWeekDateByWeekInMonth:" + dates[i] );
            }
            calendar.add(Calendar.DAY_OF_YEAR, 1);// 跨年时自动进入下一年的某天
        }
        return dates;
    }

    public static String getWeek(Calendar calendar) {
        String week = "";
        // Reads the day of week without changing the calendar and maps it to the same Chinese
        // names as getWeekDay.
        switch (calendar.get(Calendar.DAY_OF_WEEK)) {
            case Calendar.SUNDAY:
                week = "星期日";
                break;
            case Calendar.MONDAY:
                week = "星期一";
                break;
            case Calendar.TUESDAY:
                week = "星期二";
                break;
            case Calendar.WEDNESDAY:
                week = "星期三";
                break;
            case Calendar.THURSDAY:
                week = "星期四";
                break;
            case Calendar.FRIDAY:
                week = "星期五";
                break;
            case Calendar.SATURDAY:
                week = "星期六";
                break;
        }
        return week;
    }

}
