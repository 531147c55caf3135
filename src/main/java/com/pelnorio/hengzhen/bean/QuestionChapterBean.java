/*
 * Serializable three-level chapter tree: the top level holds ErjiBean items in erji, and each
 * ErjiBean holds SanjiBean items in sanji. The three levels repeat the same count and rate fields,
 * with q_count and qcount both present. buy_use is a string at the top but an int in both nested
 * levels, and only SanjiBean adds start_time. QuestionReportBean.ChapterBean holds a list of these
 * as yiji.
 */
package com.pelnorio.hengzhen.bean;

import java.io.Serializable;
import java.util.List;

public class QuestionChapterBean implements Serializable {

    public String chid;
    public String chname;
    public String rate;
    public int q_count;
    public int qcount;
    public int u_count;
    public int z_num;
    public int t_num;
    public String type;
    public String price;
    public String buy_use;
    public List<String> qids;

    public static class ErjiBean implements Serializable{
        public String chid;
        public String chname;
        public int q_count;
        public int qcount;
        public int u_count;
        public String rate;
        public int z_num;
        public int t_num;
        public String type;
        public String price;

        /**
         * buy and buy_use are ints here and default to 0 when absent.
         */
        public int buy;
        public int buy_use;

        public List<String> qids;
        public List<SanjiBean> sanji;

        public static class SanjiBean implements Serializable{
            public String chid;
            public String chname;
            public int q_count;
            public int qcount;
            public int u_count;
            public String rate;
            public int z_num;
            public int t_num;
            public String type;
            public String price;
            public String start_time;

            public int buy;
            public int buy_use;

            public List<String> qids;
        }
    }

    public List<ErjiBean> erji;

}
