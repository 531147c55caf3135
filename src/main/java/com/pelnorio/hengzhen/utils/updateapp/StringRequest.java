/*
 * Performs a request whose response body is read into a String. Request parameters become a
 * URL-encoded query string, and the body is decoded through either unicode2String or
 * EncryptionHelper, depending on the inherited mIsEncry flag.
 */
package com.pelnorio.hengzhen.utils.updateapp;

import com.pelnorio.hengzhen.utils.crypt.EncryptionHelper;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URLEncoder;
import java.util.Map;
import java.util.Set;

/**
 * 请求的结果是一个String
 */

public class StringRequest extends BaseRequest<String>{

    @Override
    public String handleResponse(InputStream is, int length) {
        String result = "";
        // A null stream yields an empty string while a read failure yields null, so callers can
        // meet two different empty outcomes.
        if (is == null)
            return result;
        String tempStr = "";
        BufferedReader br = new BufferedReader(new InputStreamReader(is));
        StringBuilder strBuidler = new StringBuilder();
        try {
            // readLine strips line terminators, so a multi-line body is joined with no newline
            // between lines.
            for (String temp = br.readLine(); temp != null; temp = br.readLine()) {
                strBuidler.append(temp);
            }
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            try {
                br.close();
                is.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        tempStr = strBuidler.toString();
        if (!mIsEncry)
            result = unicode2String(tempStr);
        else
            result = EncryptionHelper.decodeString(tempStr);
        return result;
    }

    @Override
    protected String parseRequestParams() throws IOException {
        // Each key and value is URL-encoded as UTF-8 and joined as key=value pairs in the map's
        // iteration order, so type=android and version=1.2 give "type=android&version=1.2". A null
        // map gives "", and a null value becomes the text null.
        Map<String, String> param = getRequestParams();
        String paramsStr = "";
        if (param == null)
            return paramsStr;
        Set<String> set = param.keySet();
        StringBuilder builder = new StringBuilder();
        for (String key : set) {
            builder.append(String.format("%s=%s&", URLEncoder.encode(key, "UTF-8"), URLEncoder.encode(String.valueOf(param.get(key)), "UTF-8")));
        }
        paramsStr = builder.toString();
        // 去掉末尾的 &
        if (paramsStr.length() > 0)
            paramsStr = paramsStr.substring(0, paramsStr.length() - 1);
        return paramsStr;
    }
}
