// Stand-in for xUtils 2's RequestParams: query, form and file parameters, turned into an OkHttp request.
package com.lidroid.xutils.http;

import com.lidroid.xutils.http.client.HttpRequest;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;

public class RequestParams {
    private final List<String[]> mQueryParams = new ArrayList<>();
    private final List<String[]> mBodyParams = new ArrayList<>();
    private final List<Object[]> mFileParams = new ArrayList<>();

    public void addQueryStringParameter(String name, String value) {
        mQueryParams.add(new String[]{name, value});
    }

    public void addBodyParameter(String name, String value) {
        mBodyParams.add(new String[]{name, value});
    }

    public void addBodyParameter(String name, File file, String mimeType) {
        mFileParams.add(new Object[]{name, file, mimeType});
    }

    public Request buildRequest(HttpRequest.HttpMethod method, String url) {
        HttpUrl.Builder urlBuilder = HttpUrl.get(url).newBuilder();
        for (String[] p : mQueryParams) {
            urlBuilder.addQueryParameter(p[0], p[1]);
        }
        Request.Builder builder = new Request.Builder().url(urlBuilder.build());
        if (method == HttpRequest.HttpMethod.GET) {
            return builder.get().build();
        }
        RequestBody body;
        if (mFileParams.isEmpty()) {
            FormBody.Builder form = new FormBody.Builder();
            for (String[] p : mBodyParams) {
                form.add(p[0], p[1]);
            }
            body = form.build();
        } else {
            MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
            for (String[] p : mBodyParams) {
                multipart.addFormDataPart(p[0], p[1]);
            }
            for (Object[] f : mFileParams) {
                File file = (File) f[1];
                multipart.addFormDataPart((String) f[0], file.getName(), RequestBody.create(MediaType.parse((String) f[2]), file));
            }
            body = multipart.build();
        }
        return builder.method(method.name(), body).build();
    }
}
