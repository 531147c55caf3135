/*
 * Lazily created singleton that holds a Retrofit proxy of HttpApi on an OkHttp client, plus a
 * helper that runs a request off the main thread and delivers its results on the main thread.
 */
package com.pelnorio.hengzhen.utils.http.netutils;

import com.pelnorio.hengzhen.utils.http.netapi.URLConstant;

import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

public class HttpMethods {

    /**
     * Seconds, applied to connect, read and write.
     */
    private static final int DEFAULT_TIMEOUT = 20;
    /**
     * volatile, so a thread that sees a non-null instance also sees it fully constructed.
     */
    private static volatile HttpMethods mInstance;
    private HttpApi mHttpApi;

    private HttpMethods() {
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS)
                .readTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS)
                .writeTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS)
                .build();
        // 接口路径以 "/" 开头，替换 BASE_URL 的路径部分，不拼在其后；Retrofit 的 baseUrl 须以 "/" 结尾
        String baseUrl = URLConstant.BASE_URL.endsWith("/") ? URLConstant.BASE_URL : URLConstant.BASE_URL + "/";
        mHttpApi = new Retrofit.Builder()
                .client(client)
                .baseUrl(baseUrl)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(HttpApi.class);
    }

    public static HttpMethods getInstance() {
        // The outer check skips locking once the instance is built; the inner one, under the lock,
        // stops two threads from building two instances.
        if (mInstance == null) {
            synchronized (HttpMethods.class) {
                if (mInstance == null) {
                    mInstance = new HttpMethods();
                }
            }
        }
        return mInstance;
    }

    public HttpApi getHttpApi() {
        return mHttpApi;
    }

    // 子线程请求，主线程回调
    public void toSubscribe(Observable<ResponseBody> observable, Observer<ResponseBody> observer) {
        // The observer is subscribed directly, so disposing of the request is left to the
        // observer, e.g. a DisposableObserver.
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }
}
