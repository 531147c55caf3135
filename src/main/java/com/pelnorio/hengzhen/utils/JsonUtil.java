/*
 * Serializes a list to a JSON array string with fastjson.
 */
package com.pelnorio.hengzhen.utils;

import com.alibaba.fastjson.JSON;

import java.util.List;

public class JsonUtil {

    public static String getJSONArrayByList(List<?> list) {
        return JSON.toJSONString(list);
    }
}
