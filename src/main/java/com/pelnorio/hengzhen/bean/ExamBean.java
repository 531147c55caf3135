/*
 * Serializable data holder for a paper and its questions, with no logic apart from two toString
 * methods. qinfo holds QInfoBean items, each pairing a tip and a qtype with a list of
 * QuestionBean. qids, mQuestionList and questions hold further QuestionBean lists, and the maps
 * and counters alongside them carry answer and result state for callers to fill in. Fields without
 * an initializer stay null, 0 or false until callers assign them.
 */
package com.pelnorio.hengzhen.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ExamBean implements Serializable {

    public long submitTime;
    public int userTime;

    @Override
    public String toString() {
        // Prints only qinfo, record, qids, mTotalNum, mQuestionList, mAnswerMap and mResultMap, so
        // a log line from it leaves out the paper details, the counters and the other lists.
        return "ExamBean{" +
                "qinfo=" + qinfo +
                ", record=" + record +
                ", qids=" + qids +
                ", mTotalNum=" + mTotalNum +
                ", mQuestionList=" + mQuestionList +
                ", mAnswerMap=" + mAnswerMap +
                ", mResultMap=" + mResultMap +
                '}';
    }

    public String pid;
    public String paperName;

    public PaperInfo paper_info;

    /**
     * Every field of this nested Serializable holder is a string, including ptime, pass and
     * questions, so callers must parse any numbers themselves.
     */
    public static class PaperInfo implements Serializable{
        public String pid;
        public String pscore;

        public String ptitle;
        public String ptime;
        public String uid;
        public String addtime;
        public String pass;
        public String sid;

        public String type;
        public String cid;
        public String tid;
        public String is_hidden;
        public String is_vip;
        public String soid;

        public String questions;
    }

    public List<QInfoBean> qinfo;
    public RecordBean record;
    public List<QuestionBean> qids;

    public int trueNum;
    public List<String> trueList;
    public String typeName;
    public int num;
    public int recorType;

    public static class QInfoBean implements Serializable{

        public String tip;
        public String qtype;

        public List<QuestionBean> questions;
    }

    /**
     * Besides the question fields it carries per-answer state: rightAnswer, selfAnswer and the
     * flags isType, isFinish, isResult and isPlay, the flags all starting false.
     */
    public static class QuestionBean implements Serializable{

        public String qid;
        public String qtitle;
        public String qtype;
        public List<String> options;
        public String analy;
        public String answer;
        public String ans;
        public String chapter;
        public String source;
        public String is_col;
        public String ratio;
        public int total_count;
        public String fall;
        public int user_num;
        public int mis_num;



        public boolean isType=false;
        public String typeTip;
        public String material;

        @Override
        public String toString() {
            // Lists nearly every field, with rightAnswer expanded through Arrays.toString; ans and
            // isPlay are left out.
            return "QuestionBean{" +
                    "qid='" + qid + '\'' +
                    ", qtitle='" + qtitle + '\'' +
                    ", qtype='" + qtype + '\'' +
                    ", options=" + options +
                    ", analy='" + analy + '\'' +
                    ", answer='" + answer + '\'' +
                    ", chapter='" + chapter + '\'' +
                    ", source='" + source + '\'' +
                    ", total_count=" + total_count +
                    ", ratio='" + ratio + '\'' +
                    ", fall='" + fall + '\'' +
                    ", is_col='" + is_col + '\'' +
                    ", user_num=" + user_num +
                    ", mis_num=" + mis_num +
                    ", isType=" + isType +
                    ", typeTip='" + typeTip + '\'' +
                    ", material='" + material + '\'' +
                    ", rightAnswer=" + Arrays.toString(rightAnswer) +
                    ", selfAnswer=" + selfAnswer +
                    ", isFinish=" + isFinish +
                    ", isResult=" + isResult +
                    '}';
        }

        public String[] rightAnswer;
        public List<Integer> selfAnswer;
        public boolean isFinish=false;
        public boolean isResult=false;
        public boolean isPlay=false;
    }

    /**
     * Starts as an empty HashMap, so callers can put into it at once; mAnswerMap, by contrast, is
     * null until assigned, and its values have the same List<Integer> type as selfAnswer.
     */
    public Map<String,Boolean> mResultMap=new HashMap<>();
    public int mTotalNum;
    public List<QuestionBean> mQuestionList;
    public Map<String,List<Integer>> mAnswerMap;
    /**
     * Starts as an empty list, unlike mQuestionList and questions, which are null until set.
     */
    public List<Integer> mGroupPos=new ArrayList<>();
    public List<QuestionBean> questions;
    /**
     * Starts at -1 rather than 0, so a zero can be told apart from a value that was never
     * assigned.
     */
    public long zid=-1;
    public int pos;
    public String recordId;
    public String recordName;

    public int is_set;

    public String chapter;
    public String chid;
}
