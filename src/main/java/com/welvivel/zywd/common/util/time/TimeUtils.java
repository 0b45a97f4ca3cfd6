/*
 * Converts between Date, formatted strings and calendar fields, and computes differences, offsets
 * and ages. Most methods use SimpleDateFormat in the default time zone and create a new formatter
 * on each call, so no formatter is shared between threads. Failures are logged through
 * LogHelper.error and answered with a fallback instead of an exception: the current time, 0, a
 * fixed string, or null from the toDateStrict forms.
 */
package com.welvivel.zywd.common.util.time;

import com.welvivel.zywd.common.util.log.LogHelper;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

public class TimeUtils {
    /**
     * 建立时间
     *
     * @param year
     * @param month
     * @param day
     * @param hour        0-24小时制
     * @param minute
     * @param second
     * @return
     */
    public static Date createDate(int year, int month, int day, int hour, int minute, int second) {
        // Builds a padded yyyy-MM-dd HH:mm:ss string, so month is 1-based (3 becomes "03"). The
        // lenient default parser rolls out-of-range fields over, so month 13 becomes January of
        // the next year, and a parse failure yields the current time.
        String timeStr = year + "-" + addZeroBeforeNum(month) + "-" + addZeroBeforeNum(day) + " " + addZeroBeforeNum(hour) + ":" + addZeroBeforeNum(minute) + ":" + addZeroBeforeNum(second);
        return toDate(timeStr);
    }

    public static String addZeroBeforeNum(int n) {
        // Negative input gives "00"; 7 gives "07", and 123 stays "123".
        if (n < 0)
            return "00";
        if (n < 10)
            return "0" + n;
        return "" + n;
    }

    /**
     * 获取两个时间的差距日数 (date1 - date2)
     *
     * @param date1
     * @param date2
     * @return
     */
    public static int getDaysDiff(Date date1, Date date2) {
        // Integer division truncates toward zero: 36 hours apart gives 1, and -36 hours gives -1.
        return getSecsDiff(date1, date2) / (60 * 60 * 24);
    }

    /**
     * 获取两个时间的差距秒数 (date1 - date2)
     *
     * @param date1
     * @param date2
     * @return
     */
    public static int getSecsDiff(Date date1, Date date2) {
        // Formatting without milliseconds and parsing back truncates both values to whole seconds,
        // so 10:00:00.900 and 10:00:01.100 differ by 1, not 0.
        date1 = toDate(formatTime(date1, "yyyy-MM-dd HH:mm:ss"), "yyyy-MM-dd HH:mm:ss");
        date2 = toDate(formatTime(date2, "yyyy-MM-dd HH:mm:ss"), "yyyy-MM-dd HH:mm:ss");
        return Long.valueOf((date1.getTime() - date2.getTime()) / 1000).intValue();
    }

    /**
     * 获取当前时间的时间分量,日月年小时分等
     *
     * @param time
     * @return
     */
    public static int getTimeWeight(int time) {
        return getTimeWeight(new Date(), time);
    }

    public static int getTimeWeight(String time) {
        return getTimeWeight(new Date(), time);
    }

    public static int getTimeWeight(Date currentTime, String time) {
        try {
            // The pattern's output must be all digits. "HH" at 14:05 gives 14 and "yyyyMM" gives a
            // six-digit number, while "HH:mm" fails parseInt and returns 0, which looks the same
            // as a real zero.
            return Integer.parseInt(new SimpleDateFormat(time).format(currentTime));
        } catch (Exception e){
            LogHelper.error("获取时间分量失败 exception:" + e.toString());
        }
        return 0;
    }

    public static int getTimeWeight(Date currentTime, int time) {
        int addNum = 0;
        // Calendar.MONTH counts from 0, so 1 is added to report January as 1; other fields are
        // returned raw, and an invalid field throws and returns 0.
        if (time == Calendar.MONTH) {
            addNum = 1;
        }
        try{
            Calendar calendar = new GregorianCalendar();
            calendar.setTime(currentTime);
            return calendar.get(time) + addNum;
        } catch (Exception e){
            LogHelper.error("获取时间分量失败 exception:" + e.toString());
        }
        return 0;
    }

    /**
     * 获取时间增加新数,日月年小时分等
     *
     * @param currentTime
     * @param time
     * @param num
     * @return
     */
    public static Date getOffDate(Date currentTime, int time, int num) {
        try {
            Calendar calendar = new GregorianCalendar();
            calendar.setTime(currentTime);
            // num may be negative: DAY_OF_MONTH with -1 gives one day earlier, carrying across
            // month ends. On failure the current time is returned.
            calendar.add(time, num);
            return calendar.getTime();
        } catch (Exception e) {
            LogHelper.error("[获取偏移日期失败]" + e.toString());
        }
        return new Date();
    }

    /**
     * 获取当天时间的正规字符串
     *
     * @return
     */
    public static String formatTime() {
        return formatTime(new Date());
    }

    /**
     * 转换时间为正规时间字符串
     *
     * @param date
     * @return
     */
    public static String formatTime(Date date) {
        return formatTime(date, "yyyy-MM-dd HH:mm:ss");
    }

    /**
     * 转换时间为时间字符串
     *
     * @param date
     * @return
     */
    public static String formatTime(Date date, String format) {
        try {
            SimpleDateFormat timeFormat = new SimpleDateFormat(format);
            return timeFormat.format(date);
        } catch (Exception e) {
            LogHelper.error("[日期格式化失败]" + e.toString());
            // A bad pattern returns this fixed placeholder instead of throwing.
            return "1990-01-01 00:00:00";
        }
    }

    /**
     * 获取某时间当天时间零点
     *
     * @return
     */
    public static Date getDateStart(Date currentDate) {
        try {
            SimpleDateFormat timeFormat = new SimpleDateFormat("yyyy-MM-dd");
            // Keeps only the day part and reparses it with 00:00:00, giving local midnight of that
            // day.
            String dateStr = timeFormat.format(currentDate) + " 00:00:00";
            timeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            return timeFormat.parse(dateStr);
        } catch (Exception e) {
            LogHelper.error("[剩余时间获取失败]" + e.toString());
            return new Date();
        }
    }

    /**
     * 毫秒转换为整分钟数
     *
     * @param mills
     * @return
     */
    public static long mills2Min(Long mills) {
        // null counts as 0, and division truncates, so 119999 ms gives 1 minute.
        if (mills == null)
            return 0;
        else
            return (long) (mills / (60 * 1000));
    }

    /**
     * 字符串转时间
     *
     * @param time
     * @return
     */
    public static Date toDate(String time) {
        return toDate(time, "yyyy-MM-dd HH:mm:ss");
    }

    /**
     * 字符串转时间 (自定义时间格式)
     *
     * @param time
     * @param pat
     * @return
     */
    public static Date toDate(String time, String pat) {
        SimpleDateFormat timeFormat = new SimpleDateFormat(pat);
        try {
            // Any parse failure returns the current time, so callers can't tell failure from
            // success; toDateStrict returns null instead.
            return timeFormat.parse(time);
        } catch (Exception e) {
            LogHelper.error("[日期转换异常]" + e.toString());
            return new Date();
        }
    }

    /**
     * 字符串转时间 (严格模式,出错返回null)
     *
     * @param time
     * @return
     */
    public static Date toDateStrict(String time) {
        return toDateStrict(time, "yyyy-MM-dd HH:mm:ss");
    }

    /**
     * 字符串转时间 (严格模式,出错返回null,自定义时间格式)
     *
     * @param time
     * @param pat
     * @return
     */
    public static Date toDateStrict(String time, String pat) {
        SimpleDateFormat timeFormat = new SimpleDateFormat(pat);
        try {
            return timeFormat.parse(time);
        } catch (Exception e) {
            LogHelper.error("[日期转换异常]" + e.toString());
            return null;
        }
    }

    /**
     * 获取今天剩余的毫秒数
     *
     * @param currentDate
     * @return
     */
    public static long todayLeftTime(Date currentDate) {
        try {
            long dayEndTime = 0;
            SimpleDateFormat timeFormat = new SimpleDateFormat("yyyy-MM-dd");
            // The day end is 23:59:59.000, so at 23:00:00.000 the result is 3599000. In the final
            // second it turns negative, for example -500 at 23:59:59.500.
            String dateEndStr = timeFormat.format(currentDate) + " 23:59:59";
            timeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            dayEndTime = timeFormat.parse(dateEndStr).getTime();
            long now = currentDate.getTime();
            return (dayEndTime - now);
        } catch (Exception e) {
            LogHelper.error("[剩余时间获取失败]" + e.toString());
        }
        return 0;
    }

    /**
     * 获取今天剩余的毫秒数
     *
     * @param currentDate
     * @return
     */
    public static long todayLeftTime(Long currentDate) {
        try {
            SimpleDateFormat timeFormat1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            // format accepts the Long as epoch milliseconds, and the round trip drops milliseconds
            // before delegating. A null value ends in the catch and returns 0.
            Date date = timeFormat1.parse(timeFormat1.format(currentDate));
            return todayLeftTime(date);
        } catch (Exception e) {
            LogHelper.error("[剩余时间获取失败]" + e.toString());
        }
        return 0;
    }

    /**
     * 根据生日字符串算出年龄
     *
     * @param birthday
     * @return
     */
    public static Integer countAge(String birthday) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        Date birthDate;
        try {
            birthDate = simpleDateFormat.parse(birthday);
        } catch (Exception e) {
            // An unparseable birthday falls back to now, which yields age 0.
            birthDate = new Date();
            LogHelper.error("[时间转换失败]" + e.toString());
        }
        Integer age = 0;
        // 得到当前时间
        Date currentDate = new Date();
        // 格式化日期年的格式
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy");
        // 格式化日期月日的格式
        SimpleDateFormat sdf2 = new SimpleDateFormat("MMdd");
        String birthDateYear = sdf.format(birthDate);
        String currentDateYear = sdf.format(currentDate);
        String birthDateMonth = sdf2.format(birthDate);
        String currentDateMonth = sdf2.format(currentDate);
        // 用当前年减去出生年
        age = Integer.parseInt(currentDateYear) - Integer.parseInt(birthDateYear);
        // 如果 出生月日>当前月日则减一岁
        if (currentDateMonth.compareTo(birthDateMonth) < 0) {
            // Fixed-width MMdd strings compare lexicographically in calendar order. A birthday of
            // 0615 with today 0614 gives "0614" < "0615", so one year is taken off.
            age--;
        }
        // A future birthday would give a negative age; it is clamped to 0.
        if (age < 0) {
            age = 0;
        }
        return age;
    }

    /**
     * 取得当前日期单位为毫秒的字符串YYYYMMDDHHMMSSsss
     *
     * @return
     */
    public static String getDateTimeStrMilliSecond() {
        //取得当前日期带毫秒
        Date sysDate = new Date();
        //格式化后的日期字符串
        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmssSSS");
        // Yields 17 digits: 14 for date and time, plus 3 for milliseconds.
        return formatter.format(sysDate);
    }
}
