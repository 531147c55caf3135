/*
 * Serializable holder of a pid and ptitle with a list of CollectBean entries, each having only a
 * qtitle and a qid.
 */
package com.pelnorio.hengzhen.bean;

import java.io.Serializable;
import java.util.List;

public class ExamCollectBean implements Serializable{

    public String pid;
    public String ptitle;
    public List<CollectBean> questions;

    public static class CollectBean implements Serializable{

        public String qtitle;
        public String qid;


    }
}
