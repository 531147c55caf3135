/*
 * Validates user input strings with regular expressions; each check returns false for null or
 * empty input before matching.
 */
package com.pelnorio.hengzhen.utils;

import android.text.TextUtils;

/**
 * 正则校验
 */
public class RegularUtil {

    /**
     * 11位大陆手机号
     */
    public static boolean isMobileNO(String phone) {
        // Requires exactly 11 digits, a leading 1 and a second digit from 3 to 9, so any number
        // starting "12" fails.
        return !TextUtils.isEmpty(phone) && phone.matches("^1[3-9]\\d{9}$");
    }

    /**
     * 4位数字短信验证码
     */
    public static boolean isVCode(String code) {
        return !TextUtils.isEmpty(code) && code.matches("^\\d{4}$");
    }

    /**
     * 昵称仅包含汉字、字母和数字
     */
    public static boolean isNickName(String name) {
        return !TextUtils.isEmpty(name) && name.matches("^[\\u4e00-\\u9fa5a-zA-Z0-9]+$");
    }
}
