/*
 * Serializable holder of seven string fields for one paper entry, with no behavior.
 */
package com.pelnorio.hengzhen.bean;

import java.io.Serializable;

public class HistoryBean implements Serializable{

    public String pid;
    public String ptitle;
    public String is_vip;
    public String tips;
    public String num;
    public String accu;
    public String diff;

}
