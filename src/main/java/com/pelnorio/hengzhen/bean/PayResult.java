/*
 * Parses a raw string of the form key={value};key={value} into three fields, looking up each key
 * separately with getValue. An empty or null raw string leaves all three fields null.
 */
package com.pelnorio.hengzhen.bean;

import android.text.TextUtils;

/**
 * 支付宝支付结果 resultStatus={};memo={};result={}
 */
public class PayResult {
    private String resultStatus;
    private String result;
    private String memo;

    public PayResult(String rawResult) {
        if (TextUtils.isEmpty(rawResult)) {
            return;
        }
        resultStatus = getValue(rawResult, "resultStatus");
        result = getValue(rawResult, "result");
        memo = getValue(rawResult, "memo");
    }

    private String getValue(String content, String key) {
        String prefix = key + "={";
        // The key must start the string or directly follow a semicolon. When indexOf finds nothing
        // it returns -1, so start becomes 0, and the startsWith check below rejects the key unless
        // the string really begins with it.
        int start = content.startsWith(prefix) ? 0 : content.indexOf(";" + prefix) + 1;
        if (start < 0 || !content.startsWith(prefix, start)) {
            return null;
        }
        start += prefix.length();
        // A value ends at the next "};". The last pair has no trailing semicolon, so the final "}"
        // is used instead. In resultStatus={9000};memo={};result={ok}, resultStatus gives start 14
        // and end 18, hence 9000; memo gives start equal to end, hence an empty string; result
        // falls back to the last brace and gives ok.
        int end = content.indexOf("};", start);
        if (end < 0) {
            end = content.lastIndexOf("}");
        }
        return end < start ? null : content.substring(start, end);
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }

    public String getMemo() {
        return memo;
    }
}
