/*
 * Pairs one nested RecordBean, holding pid, ptitle and tips, with a list of HistoryBean entries.
 */
package com.pelnorio.hengzhen.bean;

import java.io.Serializable;
import java.util.List;

public class HistoryTotalbean implements Serializable {

    public RecordBean record;

    public List<HistoryBean> paper;



    public static class RecordBean implements Serializable{
        public String pid;
        public String ptitle;
        public String tips;
    }


}
