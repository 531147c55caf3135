/*
 * Serializable holder of course fields, most kept as strings, with a nested teacher record and a
 * user_is_buy flag. It has no behavior of its own.
 */
package com.pelnorio.hengzhen.bean;

import java.io.Serializable;

/**
 * 继续学习bean，也是课程推荐bean
 */
public class RecommendCourseBean implements Serializable {

    public String id;
    public String name;
    public String thumb;
    public String starttime;
    public String endtime;
    /**
     * The price, count and time fields are strings, so any arithmetic or comparison on them needs
     * parsing first.
     */
    public String price;
    public String displaynum;
    public String point;
    public HpxTeacherInfoBean hpx_teacher_info;
    public String oldprice;
    public String persons;
    public String tid;
    public boolean user_is_buy;

    public static class HpxTeacherInfoBean implements Serializable {

        public String id;
        public String name;
        public String headimg;
    }
}
