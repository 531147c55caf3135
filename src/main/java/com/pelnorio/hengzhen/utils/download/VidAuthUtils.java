/*
 * Asks the course server for a video's playback credential and turns the reply into an
 * AliyunPlayAuth carrying the play-auth string, title and video id. getVidSts does the blocking
 * POST and JSON parsing and returns null on any exception; getVidAuth runs it inside an AsyncTask
 * and reports the outcome to an OnStsResultListener, calling onFail for null and onSuccess
 * otherwise.
 */
package com.pelnorio.hengzhen.utils.download;

import android.os.AsyncTask;
import android.util.Log;

import com.alivc.player.VcPlayerLog;
import com.aliyun.vodplayer.media.AliyunPlayAuth;
import com.pelnorio.hengzhen.bean.VideoDownloadBean;
import com.pelnorio.hengzhen.utils.http.HttpServiceUtil;
import com.pelnorio.hengzhen.utils.http.netapi.URLConstant;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class VidAuthUtils {

    private static final String TAG = VidAuthUtils.class.getSimpleName();

    public static AliyunPlayAuth getVidSts(Map<String, Object> map) {
        AliyunPlayAuth aliyunPlayAuth = null;
        try {
            Map<String, String> vulues = new HashMap<>();

            vulues.put("data", HttpServiceUtil.getSendData(map));
            String url = URLConstant.BASE_URL+"/yishi/course/videoDown";
            String s = HttpClientUtil.doPost(url, "{\"data\":\"eyJ2aWQiOiIyNDAxIiwidV9pZCI6IjEzNyIsImRldmljZV9pZCI6Ijg2MjgwOTA0NDkxMDQxMyIs\\nImFwcGlkIjoiYjRTRldRclpDMSIsInNpZ24iOiI1NDk1MTI5QjIwNUYzRTM5MzVGRTMxQjJGMTAx\\nMUI0MiIsInRva2VuIjoiZWUxNjg5OWNjYjNmZDM2YzRhODUzM2VjMzZkZGM4ZDUifQ==\"}");
            Log.e("-------","----获取到的数据----"+(s == null ? 0 : s.length()));
            // The reply must be a JSON object holding a "data" object; getJSONObject throws when
            // the key is missing, which the catch below turns into a null result.
            JSONObject jsonObject = new JSONObject(s);
            JSONObject SecurityTokenInfo = jsonObject.getJSONObject("data");
            VideoDownloadBean videoDownloadBean = null;
            if (SecurityTokenInfo == null) {
                VcPlayerLog.e(TAG, "SecurityTokenInfo == null ");
                return null;
            }
            videoDownloadBean = new VideoDownloadBean();
            // optString yields an empty string for absent keys, so a missing PlayAuth or RequestId
            // does not fail here.
            String playAuth = SecurityTokenInfo.optString("PlayAuth");
            String requestId = SecurityTokenInfo.optString("RequestId");
            // Unlike the fields above, a missing VideoMeta object throws and ends the call with
            // null.
            JSONObject videoMeta = SecurityTokenInfo.getJSONObject("VideoMeta");
            String videoCOver = videoMeta.optString("CoverURL");
            String videoDuration = videoMeta.optString("Duration");
            String videoStatus = videoMeta.optString("Status");
            String videoTitle = videoMeta.optString("Title");
            String videoId = videoMeta.optString("VideoId");
            AliyunPlayAuth.AliyunPlayAuthBuilder builder = new AliyunPlayAuth.AliyunPlayAuthBuilder();
            //设置PlayAuth
            builder.setPlayAuth(playAuth);
            //设置Title
            builder.setTitle(videoTitle);
            //设置videoId
            builder.setVid(videoId);
            aliyunPlayAuth = builder.build();
        } catch (Exception e) {
            VcPlayerLog.e(TAG, "e = " + e.getMessage());
        }
        return aliyunPlayAuth;
    }

    public static void getVidAuth(final Map<String, Object> map, final OnStsResultListener onStsResultListener) {
        // doInBackground runs on a worker thread, keeping the network call off the main thread,
        // while onPostExecute runs back on the main thread, so listener callbacks can touch views.
        final AsyncTask<Void, Void, AliyunPlayAuth> asyncTask = new AsyncTask<Void, Void, AliyunPlayAuth>() {
            @Override
            protected AliyunPlayAuth doInBackground(Void... params) {
                return getVidSts(map);
            }

            @Override
            protected void onPostExecute(AliyunPlayAuth s) {
                if (s == null) {
                    onStsResultListener.onFail();
                } else {
                    onStsResultListener.onSuccess(s.getVideoId(), s.getPlayAuth());
                }
            }
        };
        // AsyncTask requires execute to be called from the main thread.
        asyncTask.execute();
    }

    public interface OnStsResultListener {
        void onSuccess(String videoId, String playAuth);

        void onFail();
    }

}
