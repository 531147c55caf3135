/*
 * Serializable holder of sixteen string fields; scores, ranks, counts and times are all text that
 * callers must parse before doing any arithmetic.
 */
package com.pelnorio.hengzhen.bean;

import java.io.Serializable;

public class PredictionScoreBean implements Serializable {

    public String uid;
    public String score;//总分
    public String use_time;//用时
    public String true_ratio;//正确率
    public String score_rank;//排名
    public String cid;
    public String id;
    public String r_time;
    public String m_num;
    public String a_score;
    public String m_score;
    public String q_num;
    public String z_num;
    public String r_day;
    public String exam_rank;
    public String exam_num;
}
