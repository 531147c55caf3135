/*
 * Wraps xUtils HttpUtils for single HTTP requests configured by a Builder. create() calls
 * getInstance, whose first call turns off and clears the shared HTTP cache for GET and POST, and
 * then returns a new requester holding that builder. requestData either forwards the raw response
 * to a RequestCallBack or decodes a JSON envelope. In that envelope an integer "result" of 0 marks
 * success, and the "data" string is parsed with fastjson into the observer's type.
 */
package com.pelnorio.hengzhen.utils.http;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.lang.reflect.ParameterizedType;

import org.json.JSONException;
import org.json.JSONObject;

public class DataRequester{
    private static DataRequester mInstance;
    /**
     * One client with a 30000 ms timeout, shared by every request.
     */
    private static final HttpUtils httpUtils = new HttpUtils(30000);

    private Builder builder;

    private DataRequester(Builder builder){
        this.builder = builder;
    }

    private DataRequester(){
        HttpUtils.sHttpCache.setEnabled(HttpRequest.HttpMethod.GET, false);
        HttpUtils.sHttpCache.setEnabled(HttpRequest.HttpMethod.POST, false);
        HttpUtils.sHttpCache.clear();
    }

    /**
     * The singleton exists only so the cache-disabling constructor runs once; the returned object
     * is always new.
     */
    private static DataRequester getInstance(Builder builder){
        synchronized (DataRequester.class){
            if (mInstance == null){
                mInstance = new DataRequester();
            }
        }
        return new DataRequester(builder); //每个请求用自己的 builder，不共用单例的
    }

    public <T> void requestData(RequestCallBack<T> callBack){
        httpUtils.send(builder.method, builder.url, builder.params, callBack);
    }

    /**
     * Delivers exactly one of result(bean) or error(); errorNotNet and error(String) are not
     * called here.
     */
    public <T> void requestData(final CacheManager.SingleBeanResultObserver<T> resultObserver){
        httpUtils.send(builder.method, builder.url, builder.params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                try {
                    JSONObject jsonObject = new JSONObject(responseInfo.result);
                    // data is read before result, so a response without a data field goes to
                    // error() even when result is non-zero.
                    String data = jsonObject.getString("data");
                    int result = jsonObject.getInt("result");
                    if (result == 0){
                        @SuppressWarnings("unchecked")
                        Class<T> entityClass = (Class<T>) ((ParameterizedType)resultObserver.getClass().getGenericSuperclass()).getActualTypeArguments()[0];

                        T bean = JSON.parseObject(data, entityClass);
                        if (resultObserver != null) {
                            resultObserver.result(bean);
                        }
                    } else if (resultObserver != null) {
                        resultObserver.error();
                    }
                }catch (JSONException | com.alibaba.fastjson.JSONException e){
                    e.printStackTrace();
                    if (resultObserver != null)
                        resultObserver.error();
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                error.printStackTrace();
                if (resultObserver != null)
                    resultObserver.error();
            }
        });
    }

    public static class Builder{
        String url;
        HttpRequest.HttpMethod method = HttpRequest.HttpMethod.GET; //默认get
        RequestParams params = new RequestParams();

        public Builder(){

        }

        public Builder method(HttpRequest.HttpMethod method){
            this.method = method;
            return this;
        }

        public Builder url(String url){
            this.url = url;
            return this;
        }

        /**
         * Where the value goes depends on the method at call time, so call method() first. A pair
         * added under GET lands in the query string even if POST is set later. Methods other than
         * GET and POST also use the query string.
         */
        public Builder addParams(String key, String value){
            Log.d(url, "addParams: key = " + key + ", value = " + value);
            if (method == HttpRequest.HttpMethod.GET)
                params.addQueryStringParameter(key, value);
            else if (method == HttpRequest.HttpMethod.POST)
                params.addBodyParameter(key, value);
            else
                params.addQueryStringParameter(key, value);
            return this;
        }

        /**
         * Replaces the whole parameter set, discarding pairs added before.
         */
        public Builder setParams(RequestParams params){
            this.params = params;
            return this;
        }

        /**
         * Returns the same builder; create() is what produces a requester.
         */
        public Builder build(){
            return this;
        }

        public DataRequester create(){
            return DataRequester.getInstance(this);
        }


    }


}
