/*
 * Builds a signed, Base64-encoded request payload and sends it to the backend, reporting outcomes
 * through an OnHttpServiceListener. The five getDataReturn* methods share one path: check
 * connectivity, wrap getSendData(map) under the form key "data", send it through HttpMethods' API
 * to urlZhui, then unpack the response string in their own way before calling result or error.
 * Images go up by two routes: uploadImage posts multipart with OkHttp (getDataByuploadImage runs
 * it on a new thread), and uploadAvatar posts through xUtils to a fixed endpoint. A null listener
 * is accepted; callbacks are then skipped.
 */
package com.pelnorio.hengzhen.utils.http;

import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.pelnorio.hengzhen.YISHIApplication;
import com.pelnorio.hengzhen.bean.User;
import com.pelnorio.hengzhen.utils.DeviceUtil;
import com.pelnorio.hengzhen.utils.EncryptUtil;
import com.pelnorio.hengzhen.utils.MontageUtil;
import com.pelnorio.hengzhen.utils.NetWorkStatusUtil;
import com.pelnorio.hengzhen.utils.SPUtil;
import com.pelnorio.hengzhen.utils.http.netapi.URLConstant;
import com.pelnorio.hengzhen.utils.http.netutils.HttpMethods;
import com.pelnorio.hengzhen.utils.http.netutils.OnHttpServiceListener;
import com.pelnorio.hengzhen.utils.http.netutils.OnSuccessAndFaultListener;
import com.pelnorio.hengzhen.utils.http.netutils.OnSuccessAndFaultSub;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import io.reactivex.Observable;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

public class HttpServiceUtil {

    /**
     * Adds keys to the caller's map rather than a copy, and a null map becomes a fresh HashMap.
     * The result is the map, with its added fields, serialized to JSON and then Base64-encoded.
     */
    public static String getSendData(Map<String, Object> map) {
        if (map == null)
        {
            map = new HashMap<>();
        }


        // u_id is added only while the IS_LOGIN preference is true, so a logged-out payload has no
        // u_id key at all.
        if (SPUtil.getShareBooleanData("IS_LOGIN")) {
            map.put("u_id", User.getInstance().getU_id());
        }

        map.put("device_id", DeviceUtil.getJustDeviceId(YISHIApplication.getContext()));
        map.put("appid", "YOUR_APP_ID");

        // The sign is the upper-cased output of EncryptUtil.testMD5 over the string
        // MontageUtil.maptToStr builds from the map. It is computed before sign and token are put,
        // so those two keys are not part of the signed input, while u_id, device_id and appid are.
        String sign = EncryptUtil.testMD5(MontageUtil.maptToStr(map)).toUpperCase();
        map.put("sign", sign);
        // The token key is always present: it holds the user's token when logged in and an empty
        // string otherwise.
        if (SPUtil.getShareBooleanData("IS_LOGIN")) {
            map.put("token", User.getInstance().getToken());
        }else
        {
            map.put("token", "");
        }

        //Base64 编码
        return EncryptUtil.testBase64Encode(new JSONObject(map).toString());
    }
    /**
     * Public, static and non-final, and passed to error() by the Object and Array paths when data
     * is empty, so callers can compare an error message against it to tell "no more data" from a
     * real failure.
     */
    public static  String NOMOREDATA = "NotHaveDataOrMoreData";


    /**
     * 返回JSON数据
     * @param map
     * @param urlZhui
     * @param onHttpServiceListener
     */
    public static void getDataReturnJson(Map<String, Object> map, String urlZhui, final OnHttpServiceListener onHttpServiceListener) {
        //判断网络是否连接
        if (!NetWorkStatusUtil.isNetworkAvailable(YISHIApplication.getContext())) {
            // When offline the request is never built or sent, and only notNet fires, with a fixed
            // message.
            if (onHttpServiceListener != null) {
                onHttpServiceListener.notNet("网络连接失败，请检查网络");
            }
        } else {
            Log.e("-----","----点击一下-1-");

            // The server receives a single form field named "data" carrying the encoded payload;
            // everything else travels inside it.
            Map<String ,String> vulues = new HashMap<>();
            vulues.put("data",getSendData(map));
            Observable<ResponseBody> observable = HttpMethods.getInstance().getHttpApi().getData(urlZhui,vulues);
            // The adapter hands the response body to onSuccess as a string, or a failure message
            // to onFault.
            HttpMethods.getInstance().toSubscribe(observable, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {

                @Override
                public void onSuccess(String result) {
                    if (onHttpServiceListener != null) {
                        // The raw response text is forwarded unchanged, with no JSON parsing here.
                        onHttpServiceListener.result(result);
                    }
                }

                @Override
                public void onFault(String errorMsg) {
                    if (onHttpServiceListener != null) {
                        onHttpServiceListener.error(errorMsg);
                    }
                }
            }));
        }
    }

    /**
     * 直接返回data里面的内容data
     * @param map
     * @param urlZhui
     * @param onHttpServiceListener
     */
    public static void getDataReturnData(Map<String, Object> map, String urlZhui, final OnHttpServiceListener onHttpServiceListener) {
        //判断网络是否连接
        if (!NetWorkStatusUtil.isNetworkAvailable(YISHIApplication.getContext())) {
            if (onHttpServiceListener != null) {
                onHttpServiceListener.notNet("网络连接失败，请检查网络");
            }
        } else {
            Map<String ,String> vulues = new HashMap<>();
            vulues.put("data",getSendData(map));
            Observable<ResponseBody> observable = HttpMethods.getInstance().getHttpApi().getData(urlZhui,vulues);
            HttpMethods.getInstance().toSubscribe(observable, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {

                @Override
                public void onSuccess(String result) {
                    Log.e("---------","----下载----"+result);

                        if (onHttpServiceListener != null) {
                            try {
                                JSONObject jsonObject = new JSONObject(result);
                                // A data field whose text is exactly "1000" is treated as a
                                // failure, and the message field goes to error(). Otherwise
                                // optString returns the field as text: {"data":{"a":1}} yields
                                // result("{\"a\":1}"), and a missing data field yields result("").
                                if (jsonObject.optString("data").equals("1000")) {
                                    onHttpServiceListener.error(jsonObject.optString("message"));
                                }else {
                                    onHttpServiceListener.result(jsonObject.optString("data"));
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                // A body that is not a JSON object ends in error with a fixed
                                // format message instead of result.
                                onHttpServiceListener.error("数据格式异常");
                            }
                        }


                }

                @Override
                public void onFault(String errorMsg) {
                    if (onHttpServiceListener != null) {
                        onHttpServiceListener.error(errorMsg);
                    }
                }
            }));
        }
    }


    /**
     * 直接返回result里面的内容result
     * @param map
     * @param urlZhui
     * @param onHttpServiceListener
     */
    public static void getDataReturnResult(Map<String, Object> map, String urlZhui, final OnHttpServiceListener onHttpServiceListener) {
        //判断网络是否连接
        if (!NetWorkStatusUtil.isNetworkAvailable(YISHIApplication.getContext())) {
            if (onHttpServiceListener != null) {
                onHttpServiceListener.notNet("网络连接失败，请检查网络");
            }
        } else {
            Map<String ,String> vulues = new HashMap<>();
            vulues.put("data",getSendData(map));
            Observable<ResponseBody> observable = HttpMethods.getInstance().getHttpApi().getData(urlZhui,vulues);
            HttpMethods.getInstance().toSubscribe(observable, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {

                @Override
                public void onSuccess(String result) {

                        if (onHttpServiceListener != null) {
                            try {
                                JSONObject jsonObject = new JSONObject(result);
                                // The whole parsed object is passed on, so the caller reads code,
                                // data or message itself.
                                onHttpServiceListener.result(jsonObject);
                            } catch (JSONException e) {
                                // On a parse failure only the stack trace is printed, and neither
                                // result nor error is called.
                                e.printStackTrace();
                            }
                        }


                }

                @Override
                public void onFault(String errorMsg) {
                    if (onHttpServiceListener != null) {
                        onHttpServiceListener.error(errorMsg);
                    }
                }
            }));
        }
    }

    /**
     * 返回某一个data里面的Object数据
     *
     * @param map
     * @param urlZhui
     * @param cls
     * @param onHttpServiceListener
     */
    public static void getDataReturnObject(Map<String, Object> map, String urlZhui, final Class cls, final OnHttpServiceListener onHttpServiceListener) {
        //判断网络是否连接
        if (!NetWorkStatusUtil.isNetworkAvailable(YISHIApplication.getContext())) {
            if (onHttpServiceListener != null) {
                onHttpServiceListener.notNet("网络连接失败，请检查网络");
            }
        } else {
            Map<String ,String> vulues = new HashMap<>();
            vulues.put("data",getSendData(map));
            Observable<ResponseBody> observable = HttpMethods.getInstance().getHttpApi().getData(urlZhui,vulues);
            HttpMethods.getInstance().toSubscribe(observable, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {

                @Override
                public void onSuccess(String result) {
                    Log.e("-----","----返回的数据----"+result);
                        if (onHttpServiceListener != null) {
                            try {
                                JSONObject jsonObject = new JSONObject(result);
                                // Only the exact text "[]" counts as empty and maps to NOMOREDATA.
                                // Any other data text, including "{}", goes to fastjson for
                                // mapping.
                                if (jsonObject.optString("data").equals("[]"))
                                {
                                    onHttpServiceListener.error(NOMOREDATA);
                                }else {
                                    // fastjson maps the data text onto cls; a mismatch raises the
                                    // fastjson exception caught below.
                                    onHttpServiceListener.result(JSON.parseObject(jsonObject.optString("data"), cls));
                                }

                            } catch (JSONException | com.alibaba.fastjson.JSONException e) {
                                e.printStackTrace();
                                onHttpServiceListener.error("数据格式异常");
                            }
                        }


                }

                @Override
                public void onFault(String errorMsg) {
                    Log.e("-----","-qqqq----"+errorMsg);
                    if (onHttpServiceListener != null) {
                        onHttpServiceListener.error(errorMsg);
                    }
                }
            }));
        }
    }

    /**
     * 返回某一个data里面的Array数据
     *
     * @param map
     * @param urlZhui
     * @param cls
     * @param onHttpServiceListener
     */
    public static void getDataReturnArray(Map<String, Object> map, String urlZhui, final Class cls, final OnHttpServiceListener onHttpServiceListener) {
        //判断网络是否连接
        if (!NetWorkStatusUtil.isNetworkAvailable(YISHIApplication.getContext())) {
            if (onHttpServiceListener != null) {
                onHttpServiceListener.notNet("网络连接失败，请检查网络");
            }
        } else {

            Map<String ,String> vulues = new HashMap<>();
            vulues.put("data",getSendData(map));
            Observable<ResponseBody> observable = HttpMethods.getInstance().getHttpApi().getData(urlZhui,vulues);
            HttpMethods.getInstance().toSubscribe(observable, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {

                @Override
                public void onSuccess(String result) {
                    if (onHttpServiceListener != null) {
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                                // The data text is parsed twice: first untyped, only to test that
                                // it is a non-empty array, then typed into a list of cls. For
                                // example, data "[{…},{…}]" has size 2 and yields a two-element
                                // list, while "[]" yields error(NOMOREDATA).
                                JSONArray array = JSONArray.parseArray(jsonObject.optString("data"));
                                if (array != null && array.size() > 0) {
                                    onHttpServiceListener.result(JSON.parseArray(jsonObject.optString("data"), cls));
                                }else {
                                    onHttpServiceListener.error(NOMOREDATA);
                                }
                        } catch (JSONException | com.alibaba.fastjson.JSONException e) {
                            e.printStackTrace();
                            onHttpServiceListener.error("数据格式异常");
                        }
                    }
                }

                @Override
                public void onFault(String errorMsg) {
                    if (onHttpServiceListener != null) {
                        onHttpServiceListener.error(errorMsg);
                    }
                }
            }));
        }
    }

    /**
     * 上传图片返回JSON
     * @param url
     * @param imagePath
     * @param onHttpServiceListener
     */
    public static void getDataByuploadImage(final String url, final String imagePath, final OnHttpServiceListener onHttpServiceListener) {
        // 在子线程中执行网络请求
        new Thread(new Runnable() {
            // The listener is called on this background thread, not the Android main thread, so UI
            // work in the callbacks must be posted back by the caller.
            @Override
            public void run() {
                // 利用拼接成的URL，获得响应的JSON字符串
                try {
                    // Blocks until uploadImage returns the full response body.
                    String json = uploadImage(url, imagePath);
                    if (onHttpServiceListener != null) {
                        onHttpServiceListener.result(json);
                    }

                } catch (IOException e) {
                    e.printStackTrace();
                    if (onHttpServiceListener != null) {
                        onHttpServiceListener.error("IO异常");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    if (onHttpServiceListener != null) {
                        onHttpServiceListener.error("json异常");
                    }
                }
            }
        }).start();
    }

    // 上传图片
    public static String uploadImage(String url, String imagePath) throws IOException, JSONException {

        // A new client is created for each upload, with no connection reuse across calls.
        OkHttpClient okHttpClient = new OkHttpClient();

        Log.e("-----","---上传图片--"+imagePath);
        File file = new File(imagePath);
        // The file is always sent with the image/png media type, whatever its actual format.
        RequestBody image = RequestBody.create(MediaType.parse("image/png"), file);
        // The form has two parts: the file under "user_icon", and a "data" payload built from an
        // empty map, so it carries only the session, device, appid, sign and token fields.
        RequestBody requestBody = new okhttp3.MultipartBody.Builder()
                .setType(okhttp3.MultipartBody.FORM)
                .addFormDataPart("user_icon", file.getName(), image)
                .addFormDataPart("data",getSendData(null))
                .build();

        Request request = new Request.Builder()
                .url(URLConstant.BASE_URL + url)
                .post(requestBody)
                .build();
        // execute() is synchronous, and Android throws NetworkOnMainThreadException if it runs on
        // the main thread, which is why getDataByuploadImage wraps it in a thread.
        Response response = okHttpClient.newCall(request).execute();

        // The body text is returned whatever the HTTP status, so an error page comes back as a
        // normal string.
        return response.body().string();

    }


    /**
     * 上传图片（使用XUtils）
     */
    public static void uploadAvatar(String path,final OnHttpServiceListener resultObserver){
        RequestParams params = new RequestParams();
        // Only the file part is sent; unlike uploadImage, no signed "data" payload is attached.
        params.addBodyParameter("user_icon", new File(path),"multipart/form-data");
        // The endpoint path is fixed here, not supplied by the caller.
        requestData(HttpRequest.HttpMethod.POST, URLConstant.BASE_URL+"/yishi/user/upLoadImage", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // isS records whether result() was delivered. An empty body, a parse exception, or
                // a code other than 200 all leave it false and lead to the single error call
                // below, so the listener gets exactly one callback.
                boolean isS  =false;
                try {
                    JSONObject jsonObject;
                    String json = responseInfo.result;
                    Log.e("----","---头像上传---"+json);
                    if (!TextUtils.isEmpty(json)) {
                        jsonObject = new JSONObject(json);
                        if (jsonObject.optInt("code") == 200) {
                            Log.e("-----","----图片上传成功---");
                             isS =true;
                            // The data field's text is what the caller receives on success.
                            String user_icon = jsonObject.optString("data");

                            if (resultObserver != null) {
                                resultObserver.result(user_icon);
                            }
                        }
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
                // Runs after the try block, so failures caught by the catch also reach this error
                // path.
                if (!isS)
                {
                    if (resultObserver != null) {
                        Log.e("-----","----图片上传失败---");
                        resultObserver.error("图片上传失败");
                    }
                }

            }

            @Override
            public void onFailure(HttpException e, String s) {
                Log.e("-----","--onFailure----");
                e.printStackTrace();
                // A transport-level failure gets the same message as a rejected upload, so the
                // caller cannot tell the two apart.
                if (resultObserver != null) {

                    resultObserver.error("图片上传失败");

                }
            }
        });
    }
    /**
     * Creates a new HttpUtils per request and hands it the method, URL, params and callback; the
     * outcome arrives later through the callback, not from this call.
     */
    private static void requestData(HttpRequest.HttpMethod method, String url, RequestParams params, RequestCallBack<String> back) {
        HttpUtils httpUtils = new HttpUtils();
        httpUtils.send(method, url, params, back);
    }

}
