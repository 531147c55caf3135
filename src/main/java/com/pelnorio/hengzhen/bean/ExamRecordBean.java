/*
 * Serializable holder for one record, with counts and times kept as strings. condition maps string
 * keys to integer lists, chapter reuses QuestionReportBean.ChapterBean, and report nests three
 * score strings.
 */
package com.pelnorio.hengzhen.bean;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class ExamRecordBean implements Serializable {

    public String pid;
    public String cid;
    public String chid;
    public String start_time;
    public String end_time;
    public String total_count;
    public String true_count;

    public int is_set;
    public String name;
    public int pos;

    public String option_type;

    public Map<String,List<Integer>> condition;

    public ReportBean report;

    public String chname;
    public QuestionReportBean.ChapterBean chapter;
    public String use_time;
    public int type;
    public String z_num;

    /**
     * Starts false and stays so unless a caller sets it.
     */
    public boolean isOld=false;

    public static class ReportBean implements Serializable{
        public String m_score;
        public String a_score;
        public String rate;
    }
}
