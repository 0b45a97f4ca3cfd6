/*
 * Converts between Date values, strings and numbers with SimpleDateFormat and GregorianCalendar in
 * the default time zone, and computes ages, differences and day boundaries. Most methods catch
 * their own exceptions, log them through LogHelper and return a fallback such as the current time,
 * 0 or a fixed string instead of throwing; toDateStrict is the variant that returns null. Several
 * calculations round-trip through formatted strings, which drops milliseconds or the time of day.
 */
package com.ellator.answer.common.util.time;

import com.ellator.answer.common.util.log.LogHelper;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

/**
 * 时间工具类
 */
public class TimeUtils {

    /**
     * 根据年月日时分秒创建日期
     *
     * @param year
     * @param month
     * @param day
     * @param hour
     * @param minute
     * @param second
     * @return
     */
    public static Date createDate(int year, int month, int day, int hour, int minute, int second) {
        // Builds a yyyy-MM-dd HH:mm:ss string, e.g. 2020, 3, 5, 7, 8, 9 gives 2020-03-05 07:08:09,
        // and parses it with toDate, so a failed parse yields the current time; SimpleDateFormat
        // is lenient by default, so a field such as month 13 rolls over instead of failing.
        return toDate(year + "-" + addZeroBeforeNum(month) + "-" + addZeroBeforeNum(day) + " "
                + addZeroBeforeNum(hour) + ":" + addZeroBeforeNum(minute) + ":" + addZeroBeforeNum(second));
    }

    /**
     * 数字补足两位（负数返回"00"）
     *
     * @param num
     * @return
     */
    public static String addZeroBeforeNum(int num) {
        // Examples: 7 gives 07, 12 gives 12, 123 gives 123, -3 gives 00.
        if (num < 0) {
            return "00";
        }
        if (num < 10) {
            return "0" + num;
        }
        return "" + num;
    }

    /**
     * 时间转换为时间字符串
     *
     * @param date
     * @return
     */
    public static String formatTime(Date date) {
        return formatTime(date, "yyyy-MM-dd HH:mm:ss");
    }

    /**
     * 获取当前系统时间，以"yyyy-MM-dd HH:mm:ss格式"
     * @return
     */
    public static String formatTime() {
        return formatTime(new Date());
    }

    /**
     * 时间转换为时间字符串
     *
     * @param date
     * @param pattern 格式
     * @return
     */
    public static String formatTime(Date date, String pattern) {
        try {
            SimpleDateFormat df = new SimpleDateFormat(pattern);
            String format = df.format(date);
            return format;
        } catch (Exception e) {
            // A null date or invalid pattern ends here; LogHelper itself calls formatTime with a
            // fixed valid pattern when it builds each line.
            LogHelper.error("[日期格式化失败]" + e.toString());
        }
        return "1990-01-01 00:00:00";
    }

    /**
     * 获取获取当天的开始时间
     */
    public static Date getDateStart(Date date) {
        String dateStr = "";
        try {
            SimpleDateFormat sdfTime = new SimpleDateFormat("yyyy-MM-dd");
            // Formatting only the date part and appending midnight truncates to 00:00:00 of that
            // day in the default zone; a failure returns the current time.
            dateStr = sdfTime.format(date) + " 00:00:00";
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(dateStr);
        } catch (Exception e) {
            LogHelper.error("[剩余时间获取失败]" + e.toString());
        }
        return new Date();
    }

    /**
     * 毫秒数转化为分钟数
     *
     * @param mills
     * @return
     */
    public static long mills2Min(Long mills) {
        if (mills == null) {
            return 0;
        }
        // Integer division truncates: 119999 ms gives 1.
        return mills / (1000 * 60);
    }

    /**
     * 获取当天剩余时间
     *
     * @param date
     * @return
     */
    public static long todayLeftTime(Date date) {
        long tt = 0;
        try {
            String datestr;
            SimpleDateFormat sdfDate = new SimpleDateFormat("yyyy-MM-dd");
            // Measures to 23:59:59.000, not to midnight: at 23:00:00.000 the result is 3599000,
            // and within the final second it is negative.
            datestr = sdfDate.format(date) + " 23:59:59";
            Date date2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(datestr);
            long time2 = date2.getTime();
            long time1 = date.getTime();
            tt = time2 - time1;
        } catch (Exception e) {
            LogHelper.error("[剩余时间获取失败]" + e.toString());
        }
        return tt;
    }

    /**
     * 获取当天剩余时间
     *
     * @param millSenconds
     * @return
     */
    public static long todayLeftTime(Long millSenconds) {
        try {
            SimpleDateFormat sdfTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            // Formatting and re-parsing drops the milliseconds, so the remaining time is counted
            // from the start of that second; DateFormat.format accepts the Long as epoch
            // milliseconds.
            return todayLeftTime(sdfTime.parse(sdfTime.format(millSenconds)));
        } catch (Exception e) {
            LogHelper.error("[剩余时间获取失败]" + e.toString());
            return 0;
        }
    }

    public static Date toDate(String dateStr) {
        return toDate(dateStr, "yyyy-MM-dd HH:mm:ss");
    }

    /**
     * 字符转日期（模拟日期有误，转换为实时日期）
     *
     * @param dateStr 配置时间字符串（正常）
     * @return Date 时间格式对象
     */
    public static Date toDate(String dateStr, String formatStr) {
        SimpleDateFormat format = new SimpleDateFormat(formatStr);
        Date date = null;
        try {
            date = format.parse(dateStr);
        } catch (Exception e) {
            LogHelper.error("[日期转换异常]" + e.toString());
            // Unparseable input returns the current time, where toDateStrict leaves null.
            date = new Date();
        }
        return date;
    }

    public static Date toDateStrict(String dateStr) {
        return toDateStrict(dateStr, "yyyy-MM-dd HH:mm:ss");
    }

    /**
     * 字符转日期
     *
     * @param dateStr 配置时间字符串（正常）
     * @return Date 时间格式对象
     */
    public static Date toDateStrict(String dateStr, String formateStr) {
        SimpleDateFormat format = new SimpleDateFormat(formateStr);
        Date date = null;
        try {
            date = format.parse(dateStr);
        } catch (Exception e) {
            // On failure the result stays null, so callers must handle it.
            LogHelper.error("[日期转换异常]" + e.toString());
        }
        return date;
    }

    /**
     * 计算年龄
     *
     * @param birthDay 传入生日（"yyyy-MM-dd"）
     * @return
     */
    public static Integer countAge(String birthDay) {
        Date birthDate = null;
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        try {
            // An unparseable birthday falls back to today, which yields age 0.
            birthDate = simpleDateFormat.parse(birthDay);
        } catch (Exception e) {
            birthDate = new Date();
            LogHelper.error("[时间转换失败]" + e.toString());
        }
        Integer age = 0;
        Date now = new Date();
        SimpleDateFormat format_y = new SimpleDateFormat("yyyy");
        SimpleDateFormat format_M = new SimpleDateFormat("MMdd");
        String birth_year = format_y.format(birthDate); // 出生年
        String now_year = format_y.format(now); // 当前年
        String birth_month = format_M.format(birthDate); // 出生月
        String now_month = format_M.format(now); // 当前月
        // Example: born 2000-06-15 with today 2024-03-01 gives 24 here, lowered to 23 below
        // because 0301 sorts before 0615.
        age = Integer.parseInt(now_year) - Integer.parseInt(birth_year);
        // Month and day are compared together, so a birthday later this year is not yet counted.
        if (now_month.compareTo(birth_month) < 0) {
            age--;
        }
        // A birth date in the future gives a negative count, returned as 0.
        if (age.intValue() < 0) return 0;
        return age;
    }

    /**
     * 获取相差多少天
     *
     * @param _dateStart
     * @param _dateEnd
     * @return
     */
    public static int getDaysDiff(Date _dateStart, Date _dateEnd) {
        // Integer division truncates toward zero, so 47 hours gives 1 day and -47 hours gives -1;
        // the sign follows getSecsDiff.
        return getSecsDiff(_dateStart, _dateEnd) / (60 * 60 * 24);
    }

    /**
     * 获取相差多少秒
     *
     * @param _dateStart
     * @param _dateEnd
     * @return
     */
    public static int getSecsDiff(Date _dateStart, Date _dateEnd) {
        // Round-tripping through second-precision strings drops milliseconds before subtracting.
        String dateStartStr = formatTime(_dateStart, "yyyy-MM-dd HH:mm:ss");
        String dateEndStr = formatTime(_dateEnd, "yyyy-MM-dd HH:mm:ss");
        Date dateStart = toDate(dateStartStr, "yyyy-MM-dd HH:mm:ss");
        Date dateEnd = toDate(dateEndStr, "yyyy-MM-dd HH:mm:ss");
        long start = dateStart.getTime();
        long end = dateEnd.getTime();
        // Start minus end, so the result is positive when the start is later: 10:00:05 against
        // 10:00:00 gives 5. The int cast wraps for gaps beyond about 68 years.
        return (int) ((start - end) / 1000);
    }

    /**
     * 获取当前的时间特征值
     *
     * @param flag 时间分量
     * @return
     */
    public static int getTimeWeight(int flag) {
        return getTimeWeight(new Date(), flag);
    }

    /**
     * 获取当前的时间特征值
     *
     * @param formateStr 时间格式化字符串
     * @return
     */
    public static int getTimeWeight(String formateStr) {
        return getTimeWeight(new Date(), formateStr);
    }

    /**
     * 获取指定日期的时间特征借对象
     *
     * @param date 指定日期
     * @param formateStr 时间格式化字符串
     * @return
     */
    public static int getTimeWeight(Date date, String formateStr) {
        String timeWgtStr = "";
        try {
            SimpleDateFormat d = new SimpleDateFormat(formateStr);
            timeWgtStr = d.format(date);
            // The formatted text must be all digits: pattern HHmm at 09:05 gives 0905, parsed as
            // 905; a pattern producing letters fails and returns 0, which looks the same as a real
            // zero.
            return Integer.parseInt(timeWgtStr);
        } catch (Exception e) {
            LogHelper.error("获取时间分量失败 exception:" + e.toString());
        }
        return 0;
    }

    /**
     * 获取指定日期的时间特征借对象
     *
     * @param date 指定日期
     * @param flag 时间分量
     * @return
     */
    public static int getTimeWeight(Date date, int flag) {
        int add = 0;
        // Calendar.MONTH counts from 0, so 1 is added to report March as 3; other fields come back
        // as the calendar gives them.
        if (flag == Calendar.MONTH) {
            add += 1;
        }
        try {
            GregorianCalendar gc = new GregorianCalendar();
            gc.setTime(date);
            return gc.get(flag) + add;
        } catch (Exception e) {
            LogHelper.error("获取时间分量失败 exception:" + e.toString());
        }
        return 0;
    }

    /**
     * 获取在指定时间分量上偏移后的日期
     *
     * @param date
     * @param flag
     * @param diff
     * @return
     */
    public static Date getOffDate(Date date, int flag, int diff) {
        try {
            GregorianCalendar gc = new GregorianCalendar();
            gc.setTime(date);
            // Calendar.add carries into larger fields and clamps the day, so January 31 plus one
            // MONTH gives the last day of February; a failure returns the current time.
            gc.add(flag, diff);
            return gc.getTime();
        } catch (Exception e) {
            LogHelper.error("[获取偏移日期失败]" + e.toString());
        }
        return new Date();
    }

    /**
     * 获取当前时间字符串
     * 格式：yyyyMMddHHmmssSSS
     *
     * @return
     */
    public static String getDateTimeStrMilliSecond() {
        Date date = new Date();
        // Fixed-width 17-digit stamp, year through milliseconds, in the default time zone.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmssSSS");
        String dateTimeStr = sdf.format(date);
        return dateTimeStr;
    }
}
