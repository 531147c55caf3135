/*
 * Joins map entries into a key=value string ordered by key.
 */
package com.pelnorio.hengzhen.utils;

import java.util.Map;
import java.util.TreeMap;

public class MontageUtil {

    // 按参数名排序拼接成 key=value&key=value
    public static String maptToStr(Map<String, Object> map) {
        StringBuilder sb = new StringBuilder();
        // The TreeMap sorts by key, so {b=2, a=1} becomes "a=1&b=2"; an empty map gives an empty
        // string.
        for (Map.Entry<String, Object> entry : new TreeMap<>(map).entrySet()) {
            if (sb.length() > 0) {
                sb.append("&");
            }
            sb.append(entry.getKey()).append("=").append(entry.getValue());
        }
        return sb.toString();
    }
}
