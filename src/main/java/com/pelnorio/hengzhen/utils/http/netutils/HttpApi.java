/*
 * A single Retrofit endpoint whose full path is given on each call; the map entries become form
 * fields and the raw body comes back as an Observable.
 */
package com.pelnorio.hengzhen.utils.http.netutils;

import java.util.Map;

import io.reactivex.Observable;
import okhttp3.ResponseBody;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Url;

/**
 * 所有接口统一以表单 POST 提交 data 字段
 */
public interface HttpApi {

    @FormUrlEncoded
    @POST
    Observable<ResponseBody> getData(@Url String url, @FieldMap Map<String, String> map);
}
