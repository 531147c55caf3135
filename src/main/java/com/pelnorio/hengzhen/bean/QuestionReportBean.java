package com.pelnorio.hengzhen.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Serializable holder for a report summary, with its chapter tree nested through ChapterBean.yiji.
 */
public class QuestionReportBean implements Serializable {

    public String m_score;//主观分数
    public String a_score;//客观分数
    public String z_num;//总数量
    public String rate;//正确率
    public String name;//答题记录名称
    public String chid;//章节id
    public String pid;
    public int type;//练习类型

    public ChapterBean chapter;
    public String typeName;//卷一 卷二等
    public int userTime;
    public long submitTime;

    public int trueNum;
    public List<String> trueList;

    public static class ChapterBean implements Serializable{

        public List<QuestionChapterBean> yiji;
    }

    @Override
    public String toString() {
        // Leaves out name, chid, pid, type and trueList, so these never show in logged output.
        return "QuestionReportBean{" +
                "m_score='" + m_score + '\'' +
                ", a_score='" + a_score + '\'' +
                ", z_num='" + z_num + '\'' +
                ", rate='" + rate + '\'' +
                ", chapter=" + chapter +
                ", typeName='" + typeName + '\'' +
                ", userTime=" + userTime +
                ", submitTime=" + submitTime +
                ", trueNum=" + trueNum +
                '}';
    }
}
