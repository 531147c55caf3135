// Stand-in for xUtils 2's HttpUtils: sends requests through OkHttp and delivers the RequestCallBack on the main thread.
package com.lidroid.xutils;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.HttpCache;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class HttpUtils {
    public static final HttpCache sHttpCache = new HttpCache();
    private final OkHttpClient mClient;

    public HttpUtils() {
        this(15000);
    }

    public HttpUtils(int connTimeout) {
        mClient = new OkHttpClient.Builder()
                .connectTimeout(connTimeout, TimeUnit.MILLISECONDS)
                .readTimeout(connTimeout, TimeUnit.MILLISECONDS)
                .writeTimeout(connTimeout, TimeUnit.MILLISECONDS)
                .build();
    }

    public <T> void send(HttpRequest.HttpMethod method, String url, RequestParams params, final RequestCallBack<T> callBack) {
        Request request;
        try {
            request = params.buildRequest(method, url);
        } catch (IllegalArgumentException e) {
            fail(callBack, e);
            return;
        }
        // Every call goes to the network here; xUtils 2 can answer a GET from sHttpCache, which
        // this stub never reads.
        mClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                fail(callBack, e);
            }

            @Override
            @SuppressWarnings("unchecked")
            public void onResponse(Call call, Response response) {
                final int code = response.code();
                final String reason = response.message();
                final String body;
                try {
                    body = response.body().string();
                } catch (IOException e) {
                    fail(callBack, e);
                    return;
                }
                final boolean ok = response.isSuccessful();
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (ok) {
                            callBack.onSuccess(new ResponseInfo<T>((T) body));
                        } else {
                            callBack.onFailure(new HttpException("HTTP " + code + " " + reason, null), reason);
                        }
                    }
                });
            }
        });
    }

    private static void fail(final RequestCallBack<?> callBack, final Exception e) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callBack.onFailure(new HttpException(e.getMessage(), e), e.getMessage());
            }
        });
    }
}
