/*
 * Serializable three-level record: the top level holds ErjiBean items in erji, each ErjiBean holds
 * SanjiBean items in sanji, and a SanjiBean can point to a ChapterBean. The top level keeps
 * true_count and total_count as int, while SanjiBean keeps its counts and is_set as strings.
 * ChapterBean uses int for chid, z_num and t_num, whereas chid is a string elsewhere.
 */
package com.pelnorio.hengzhen.bean;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class PracticeRecordBean implements Serializable{

    public String name;
    public int true_count;
    public String use_time;
    public int is_set;
    public String chname;
    public String chid;
    public int total_count;

    public List<ErjiBean> erji;

    public static class ErjiBean implements Serializable {
        public String name;
        public String chid;
        public String chname;

        public List<SanjiBean> sanji;

        public static class SanjiBean implements Serializable {
            public String chname;
            public String rid;
            public String chid;
            public String use_time;
            public String total_count;
            public String true_count;
            public String start_time;
            public String end_time;

            /**
             * Same Map<String, List<Integer>> shape as ExamRecordBean.condition and
             * ExamBean.mAnswerMap.
             */
            public Map<String,List<Integer>> condition;
            public String pos;
            public ChapterBean chapter;
            public String is_set;
        }

        public static class ChapterBean implements Serializable {
            public int chid;
            public String chname;
            public int z_num;
            public int t_num;
            public String rate;
        }


    }
}
