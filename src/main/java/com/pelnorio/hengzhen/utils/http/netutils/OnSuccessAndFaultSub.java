/*
 * Observer for HttpApi responses that turns each body or error into one listener call, with
 * user-facing Chinese text for failures.
 */
package com.pelnorio.hengzhen.utils.http.netutils;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import io.reactivex.observers.DisposableObserver;
import okhttp3.ResponseBody;
import retrofit2.HttpException;

/**
 * 请求结果分发：code 为 200 交给 onSuccess，否则把服务器的 message 交给 onFault
 */
public class OnSuccessAndFaultSub extends DisposableObserver<ResponseBody> {

    private OnSuccessAndFaultListener mOnSuccessAndFaultListener;

    public OnSuccessAndFaultSub(OnSuccessAndFaultListener listener) {
        this.mOnSuccessAndFaultListener = listener;
    }

    @Override
    public void onNext(ResponseBody body) {
        try {
            // string() reads the whole body and closes it, so it can be read only once; the same
            // text is then handed to onSuccess.
            String result = body.string();
            JSONObject jsonObject = new JSONObject(result);
            // A missing code reads as 0 and counts as failure; e.g. code 200 passes the raw JSON
            // on, code 500 with a message passes that message, and a missing message gives an
            // empty string.
            if (jsonObject.optInt("code") == 200) {
                mOnSuccessAndFaultListener.onSuccess(result);
            } else {
                mOnSuccessAndFaultListener.onFault(jsonObject.optString("message"));
            }
        } catch (IOException e) {
            e.printStackTrace();
            mOnSuccessAndFaultListener.onFault("网络连接异常，请检查您的网络状态");
        } catch (JSONException e) {
            e.printStackTrace();
            mOnSuccessAndFaultListener.onFault("数据格式异常");
        }
    }

    @Override
    public void onError(Throwable e) {
        e.printStackTrace();
        if (e instanceof SocketTimeoutException) {
            mOnSuccessAndFaultListener.onFault("网络连接超时，请检查您的网络状态");
        } else if (e instanceof ConnectException || e instanceof UnknownHostException) {
            mOnSuccessAndFaultListener.onFault("网络连接异常，请检查您的网络状态");
        } else if (e instanceof HttpException) {
            // Non-2xx replies arrive here; e.g. 404 gives a message ending in (404).
            mOnSuccessAndFaultListener.onFault("请求失败，服务器异常(" + ((HttpException) e).code() + ")");
        } else {
            mOnSuccessAndFaultListener.onFault("请求失败，请稍后重试");
        }
    }

    @Override
    public void onComplete() {
    }
}
