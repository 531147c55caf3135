/*
 * Serializable three-level catalog: a PayClassBean holds ChildCourseBean items in data, and each
 * of those holds PayCourseBean items in catalog. A PayCourseBean can carry one VideoLiveInfo, a
 * list of PPTInfoBean name and URL pairs, and one VideoHistoryBean. None of the classes has
 * behavior, and list fields stay null until assigned.
 */
package com.pelnorio.hengzhen.bean;

import java.io.Serializable;
import java.util.List;

public class PayClassBean implements Serializable{

    public String a_name;
    public String id;
    public List<ChildCourseBean> data;


    public static class ChildCourseBean implements Serializable{
        public String a_name;
        public String id;
        public String attr_id;//课程id
        public String p_id;
        public List<PayCourseBean> catalog;
    }

    public static class PayCourseBean implements Serializable{
        public String catalog_attr_id;
        public String title;
        public String id;
        public String image_url;
        public String create_time;//时间戳
        public String is_try_see;

        public String video_start_time;
        public String video_end_time;

        public VideoLiveInfo video_live_info;//视频直播所需属性
        public List<PPTInfoBean> ppt_info;
        public VideoHistoryBean video_history_info;

        /**
         * isChild and isPlaying start false and position starts at 0; they hold display state on
         * each PayCourseBean and are not filled from nested data.
         */
        public boolean isChild=false;
        public boolean isPlaying=false;//是否正在播放
        public int position;
    }

    public static class VideoHistoryBean implements Serializable{
        public String cc_videoid;
        public String type_video;
    }

    public static class VideoLiveInfo implements Serializable{
        public String id;//直播id
        public String roomId;//房间id
        public String number;
        public String livename;//直播名字
        public String studentClientToken;
    }

    public static class PPTInfoBean implements Serializable{
        public String ppt_name;
        public String ppt_url;
    }
}
