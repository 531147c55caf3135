/*
 * AsyncTask for plain HttpURLConnection requests. The setters are chained before execute. In the
 * background, the string from the subclass's parseRequestParams becomes the query or the form
 * body, and a 200 reply's stream goes to handleResponse. onPostExecute then hands the result to
 * the listener on the main thread, and any failure yields null.
 */
package com.pelnorio.hengzhen.utils.updateapp;

import android.os.AsyncTask;
import android.text.TextUtils;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 基于 HttpURLConnection 的简单请求：后台请求，子类解析结果，主线程回调
 */
public abstract class BaseRequest<T> extends AsyncTask<Object, Integer, T> {

    /**
     * Receives handleResponse's result as an Object.
     */
    public interface OnRequestSuccessedListener {
        void onRequestSucceed(Object result);
    }

    /**
     * Set by setIsEncry; this class never reads it, so only subclasses can use it.
     */
    protected boolean mIsEncry;
    private String mRequestUrl;
    private Map<String, String> mRequestParams;
    /**
     * GET unless set otherwise; only POST, matched ignoring case, changes the behavior.
     */
    private String mRequestType = "GET";
    private OnRequestSuccessedListener mListener;

    /**
     * Runs on the background thread; length is the Content-Length, or -1 when unknown, and the
     * stream must be consumed before returning because the connection is then disconnected.
     */
    public abstract T handleResponse(InputStream is, int length);

    /**
     * Encoded parameter string, appended after ? for GET or written as the body for POST.
     */
    protected abstract String parseRequestParams() throws IOException;

    protected Map<String, String> getRequestParams() {
        return mRequestParams;
    }

    public BaseRequest setRequestUrl(String url) {
        mRequestUrl = url;
        return this;
    }

    public BaseRequest setRequestParams(Map<String, String> params) {
        mRequestParams = params;
        return this;
    }

    public BaseRequest setIsEncry(boolean encrypted) {
        mIsEncry = encrypted;
        return this;
    }

    public BaseRequest setRequestType(String method) {
        mRequestType = method;
        return this;
    }

    public BaseRequest setOnSuccessedListener(OnRequestSuccessedListener l) {
        mListener = l;
        return this;
    }

    /**
     * Returns this unchanged; the request starts with execute().
     */
    public BaseRequest create() {
        return this;
    }

    @Override
    protected T doInBackground(Object... objects) {
        HttpURLConnection conn = null;
        try {
            String params = parseRequestParams();
            boolean post = "POST".equalsIgnoreCase(mRequestType);
            String url = post || TextUtils.isEmpty(params) ? mRequestUrl : mRequestUrl + "?" + params;
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setRequestMethod(post ? "POST" : "GET");
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(15000);
            if (post) {
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                try (OutputStream out = conn.getOutputStream()) {
                    out.write(params.getBytes("UTF-8"));
                }
            }
            // Any status other than 200, including other 2xx codes, gives null.
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            return handleResponse(conn.getInputStream(), conn.getContentLength());
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            // Disconnect on every path, success or failure.
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    @Override
    protected void onPostExecute(T result) {
        if (mListener != null) { // 失败时 result 为 null，也回调，调用方据此收尾（如关闭下载框）
            mListener.onRequestSucceed(result);
        }
    }

    /**
     * \\uXXXX 转为对应字符
     */
    protected String unicode2String(String s) {
        Matcher m = Pattern.compile("\\\\u([0-9a-fA-F]{4})").matcher(s);
        StringBuffer sb = new StringBuffer();
        while (m.find()) {
            // quoteReplacement keeps a decoded $ or backslash from being read as a group
            // reference.
            m.appendReplacement(sb, Matcher.quoteReplacement(String.valueOf((char) Integer.parseInt(m.group(1), 16))));
        }
        m.appendTail(sb);
        return sb.toString();
    }
}
