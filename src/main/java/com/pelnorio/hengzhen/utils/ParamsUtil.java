/*
 * Formats a millisecond duration as a clock string.
 */
package com.pelnorio.hengzhen.utils;

import java.util.Locale;

public class ParamsUtil {

    /**
     * 毫秒转 mm:ss，超过一小时为 hh:mm:ss
     */
    public static String millsecondsToStr(int millis) {
        // The sub-second remainder is dropped: 125000 gives "02:05", 3725000 gives "01:02:05" and
        // 999 gives "00:00".
        int seconds = millis / 1000;
        int h = seconds / 3600;
        int m = seconds % 3600 / 60;
        int s = seconds % 60;
        if (h > 0) {
            return String.format(Locale.CHINA, "%02d:%02d:%02d", h, m, s);
        }
        return String.format(Locale.CHINA, "%02d:%02d", m, s);
    }
}
