/*
 * Requests temporary STS credentials for a video id and packs them, together with the id, into an
 * AliyunVidSts.
 */
package com.pelnorio.hengzhen.utils;

import com.alivc.player.VcPlayerLog;
import com.aliyun.vodplayer.media.AliyunVidSts;
import com.pelnorio.hengzhen.utils.download.HttpClientUtil;
import com.pelnorio.hengzhen.utils.http.HttpServiceUtil;
import com.pelnorio.hengzhen.utils.http.netapi.URLConstant;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * 向服务器获取视频下载用的 STS 凭证（同步请求，需在子线程调用），失败返回 null
 */
public class VidStsUtil {

    public static AliyunVidSts getVidSts(String vid) {
        try {
            Map<String, Object> map = new HashMap<>();
            map.put("vid", vid);
            // The request body wraps HttpServiceUtil.getSendData of {"vid": vid} as {"data": ...}.
            // The response must hold a "data" object with AccessKeyId, AccessKeySecret and
            // SecurityToken.
            String body = new JSONObject().put("data", HttpServiceUtil.getSendData(map)).toString();
            String response = HttpClientUtil.doPost(URLConstant.BASE_URL + URLConstant.URL_COURSE_DELOAD, body);
            JSONObject data = new JSONObject(response).getJSONObject("data");
            AliyunVidSts vidSts = new AliyunVidSts();
            vidSts.setVid(vid);
            vidSts.setAcId(data.getString("AccessKeyId"));
            vidSts.setAkSceret(data.getString("AccessKeySecret"));
            vidSts.setSecurityToken(data.getString("SecurityToken"));
            return vidSts;
        } catch (Exception e) {
            VcPlayerLog.e("VidStsUtil", "e = " + e.getMessage());
            return null;
        }
    }
}
