/*
 * Fetches the chat sensitive-word list. The response is parsed as a JSON envelope, and a result
 * code of 0 passes the "data" array to the observer as strings. Every other outcome calls
 * observer.error(): a non-zero code, either JSON library's parse error, or an HTTP failure. The
 * constructor's context is not used.
 */
package com.pelnorio.hengzhen.zshd_live;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.pelnorio.hengzhen.utils.http.CacheManager;
import com.pelnorio.hengzhen.utils.http.DataRequester;
import com.pelnorio.hengzhen.utils.http.netapi.URLConstant;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 直播间网络请求
 */
public class MyClassRoomNetMaster {

    /**
     * This URL is fixed when the class initializes, so URLConstant.BASE_URL must already hold its
     * final value before the class is first used.
     */
    private static final String URL_SENSITIVE = URLConstant.BASE_URL + "/yishi/Live/getSensitive";

    public MyClassRoomNetMaster(Context context) {
    }

    /**
     * 获取聊天敏感词
     */
    public void getSensitive(final CacheManager.ResultObserver<String> observer) {
        new DataRequester.Builder().url(URL_SENSITIVE).build().create().requestData(new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                try {
                    JSONObject jsonObject = new JSONObject(responseInfo.result);
                    // getInt throws JSONException when "result" is missing, which ends in
                    // observer.error().
                    if (jsonObject.getInt("result") == 0) {
                        // The "data" field must be a JSON array of strings; for example, ["a","b"]
                        // yields a two-element list.
                        observer.result(JSON.parseArray(jsonObject.getString("data"), String.class));
                    } else {
                        observer.error();
                    }
                } catch (JSONException | com.alibaba.fastjson.JSONException e) {
                    observer.error();
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                observer.error();
            }
        });
    }
}
