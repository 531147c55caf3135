/*
 * Serializable holder for one listed course, with a nested LiveInfoBean for room access and a list
 * of HistoryInfoBean video entries. Apart from two flags, every field is a string or a list and is
 * filled from outside.
 */
package com.pelnorio.hengzhen.bean;

import java.io.Serializable;
import java.util.List;

public class PublicCourseBean implements Serializable{

    public String appointment_count;
    public String class_ids;
    public String count;
    public String live_id;
    public LiveInfoBean live_info;
    public String live_name;
    public String time_end;
    public String time_start;
    public String type;
    public String avatar;//头像
    public String desc;//简介
    public String teacher_name;

    public String is_appointment;
    public List<HistoryInfoBean> history_info;
    public String public_img;

    /**
     * hasSpilt starts true and hasType false; they are the only defaulted fields, so an instance
     * built without setting them is treated as split and untyped.
     */
    public boolean hasSpilt=true;
    public boolean hasType=false;


    public static class LiveInfoBean implements Serializable{
        public String number;
        public String roomId;

        public String studentClientToken;//学生口令
        public String studentJoinUrl;//互动客户端直接进入教室接口
        public String assistantToken;//助教进入客户端

    }

    public static class HistoryInfoBean implements Serializable {
        public String number;//课程id
        public String cc_videoid;//cc直播的视频id
        public String zs_videoid;
        public String token;//用户进入观看展示视频的token
        public String route_video;
        public String type_video;
    }
}
