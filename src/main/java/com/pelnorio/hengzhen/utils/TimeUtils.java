/*
 * Formats server times and durations. String inputs go through DataConversionUtil.parseLong, and
 * date values are treated as Unix seconds and multiplied by 1000. Each format call builds its own
 * SimpleDateFormat in the device's default time zone.
 */
package com.pelnorio.hengzhen.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 时间格式化；服务器时间为 Unix 秒字符串
 */
public class TimeUtils {

    private static String format(long millis, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(millis));
    }

    /**
     * 交卷时间（毫秒）
     */
    public static String getQuestionTime(long time) {
        return format(time, "yyyy-MM-dd HH:mm");
    }

    public static String getQuestionTime(String time) {
        return getQuestionTime(DataConversionUtil.parseLong(time) * 1000L);
    }

    /**
     * 秒数转 HH:mm:ss
     */
    public static String getCountDownTime(int seconds) {
        // 3725 seconds gives "01:02:05".
        return String.format(Locale.CHINA, "%02d:%02d:%02d", seconds / 3600, seconds % 3600 / 60, seconds % 60);
    }

    public static String getPreTime(String seconds) {
        long s = DataConversionUtil.parseLong(seconds);
        if (s >= 3600) {
            // 3725 gives "1小时2分", with the seconds dropped; below an hour, 125 gives "2分5秒".
            return s / 3600 + "小时" + s % 3600 / 60 + "分";
        }
        return s / 60 + "分" + s % 60 + "秒";
    }

    /**
     * 练习用时 mm:ss
     */
    public static String getRecordTime(String time) {
        return getOrderCountTime(DataConversionUtil.parseLong(time));
    }

    public static String getRecommendCourseTime(String time) {
        return format(DataConversionUtil.parseLong(time) * 1000L, "yyyy-MM-dd HH:mm");
    }

    /**
     * "yyyy-MM-dd HH:mm:ss" 转毫秒
     */
    public static long dataOne(String time) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse(time).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
            // Text that cannot be parsed yields 0 instead of an exception.
            return 0;
        }
    }

    /**
     * 秒数转 mm:ss
     */
    public static String getOrderCountTime(long time) {
        // Minutes are not wrapped into hours: 125 gives "02:05" and 3725 gives "62:05".
        return String.format(Locale.CHINA, "%02d:%02d", time / 60, time % 60);
    }

    public static String getPublicCourseTime(String start, String end) {
        // The end time keeps only its clock part, so the result reads "yyyy-MM-dd HH:mm-HH:mm"
        // with the start's date.
        return format(DataConversionUtil.parseLong(start) * 1000L, "yyyy-MM-dd HH:mm")
                + "-" + format(DataConversionUtil.parseLong(end) * 1000L, "HH:mm");
    }

    /**
     * 是否还在有效期内（time 为秒，晚于当前时间）
     */
    public boolean compareNowTime(long time) {
        // Compares in milliseconds, so the seconds value is scaled first.
        return time * 1000L > System.currentTimeMillis();
    }

    public String getDateToStringTwo(String time) {
        return format(DataConversionUtil.parseLong(time) * 1000L, "yyyy-MM-dd HH:mm:ss");
    }
}
