/*
 * Reports one playback session of a public course to the server: network type, title, ids and
 * timing are gathered into a parameter map and posted to the course-data endpoint with no
 * callback.
 */
package com.pelnorio.hengzhen.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.pelnorio.hengzhen.bean.User;
import com.pelnorio.hengzhen.utils.NetWorkAnalyzer;
import com.pelnorio.hengzhen.utils.SPUtil;
import com.pelnorio.hengzhen.utils.http.HttpServiceUtil;

import java.util.HashMap;
import java.util.Map;

public class CoursePresenter {

    /**
     * 播放统计
     */
    public static void setPublicCourseRecord(Context context, String nickname, String
            live_id, long start_time, String title, int type,int source,boolean isCrm) {
        String network = NetWorkAnalyzer.getNetType( context);
        Map<String, Object> mParams = new HashMap<>();
        mParams.put("nickname", TextUtils.isEmpty(nickname)?"":nickname);
        mParams.put("title", title);
        mParams.put("network", network);
        mParams.put("live_id", live_id);
        mParams.put("type", type);
        mParams.put("start_time", start_time);
        // end_time is in seconds, so total is in seconds only when start_time is too; a start of
        // 1000 and an end of 1090 give a total of 90.
        long end_time = System.currentTimeMillis() / 1000;
        mParams.put("end_time", end_time);
        mParams.put("total", end_time - start_time);//播放的时间（播放结束时间-播放开始时间）
        mParams.put("tid", "10");

        String cid = User.getInstance().getClassid();
        // When the in-memory user has no class id, the value saved in shared preferences is sent
        // instead.
        if (TextUtils.isEmpty(cid)) {
            cid = SPUtil.getShareStringData("USER_CID");
        }
        mParams.put("cid", cid);
        mParams.put("source", source);
        mParams.put("is_crm", isCrm?1:0);
        HttpServiceUtil.getDataReturnJson(mParams, "/yishi/Course/public_course_data",null);
    }
}
