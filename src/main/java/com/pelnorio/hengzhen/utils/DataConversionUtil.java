/*
 * Trims and parses server strings; null, blank or malformed input yields 0.
 */
package com.pelnorio.hengzhen.utils;

/**
 * 服务器字符串转数字，失败返回0
 */
public class DataConversionUtil {

    public static int parseInteger(String s) {
        try {
            // "12.5" is not an int here and yields 0; parseCourseInteger accepts it.
            return Integer.parseInt(s.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * 分数等可能带小数，取整数部分
     */
    public static int parseCourseInteger(String s) {
        try {
            // The cast truncates toward zero: "87.9" gives 87 and "-3.7" gives -3.
            return (int) Double.parseDouble(s.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    public static long parseLong(String s) {
        try {
            return Long.parseLong(s.trim());
        } catch (Exception e) {
            return 0L;
        }
    }
}
