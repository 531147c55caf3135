/*
 * Node of a tree kept as a flat record. Each node stores its own ID, its parent's PARENTID, a
 * string ISLEAF and a DISPLAY_ORDER, so the shape comes from matching PARENTID values to ID values
 * rather than from child links. Beside these it carries counts, a rate string, an optional list of
 * question ids, and public flags and floats that are set only from outside. The four constructors
 * differ only in which optional fields they fill, and any field they skip keeps its declared or
 * Java default value.
 */
package com.pelnorio.hengzhen.bean;

import java.util.List;

/**
 * 知识树节点
 */

public class TreePoint {

    /**
     * Starts false and is printed by toString.
     */
    private boolean isExpand = false;
    private boolean isLast = false;
    /**
     * Unlike the other flags this one starts true, so isHasNext reports true until
     * setHasNext(false) is called.
     */
    private boolean hasNext = true;
    /**
     * hasTopLine, hasEndLine and isHigh have no accessors, so callers read and write these fields
     * directly.
     */
    public boolean hasTopLine = false;
    public boolean hasEndLine = false;
    public boolean isHigh = false;
    /**
     * ID is public and also has getID and setID, and both routes touch the same field.
     */
    public int ID;
    /**
     * Reachable only through getNNAME and setNNAME.
     */
    private String NNAME;
    public String chid;
    public String chname;
    public int q_count;
    public int u_count;
    public String rate;
    public int z_num;
    public int t_num;

    /**
     * Each node points at the node whose ID equals this value, and nothing in this class checks
     * that such a node exists.
     */
    private int PARENTID;
    /**
     * A string rather than a boolean, so callers compare its text to tell leaves from inner nodes.
     */
    private String ISLEAF;
    private int DISPLAY_ORDER;

    /**
     * Stays null unless it is set by one of the two constructors that take a list or assigned
     * directly. The list reference is stored as given.
     */
    public List<String> qids;
    /**
     * Kept apart from q_count and from qids.size(). Only the fourth constructor sets it, and
     * nothing here keeps these values equal.
     */
    public int qcount;
    /**
     * Public floats that every constructor leaves at 0.
     */
    public float lastStart;
    public float newStart;

    /**
     * Numbers stay 0 and strings and qids stay null, while the flags keep their declared initial
     * values.
     */
    public TreePoint() {

    }

    /**
     * The only constructor that sets z_num and t_num.
     */
    public TreePoint(int ID, String NNAME, String chid, String chname, int q_count, int u_count, String rate, int z_num, int t_num, int PARENTID, String ISLEAF, int DISPLAY_ORDER) {
        this.ID = ID;
        this.NNAME = NNAME;
        this.chid = chid;
        this.chname = chname;
        this.q_count = q_count;
        this.u_count = u_count;
        this.rate = rate;
        this.z_num = z_num;
        this.t_num = t_num;
        this.PARENTID = PARENTID;
        this.ISLEAF = ISLEAF;
        this.DISPLAY_ORDER = DISPLAY_ORDER;
    }

    /**
     * Same as the first constructor, but z_num and t_num stay 0.
     */
    public TreePoint(int ID, String NNAME, String chid, String chname, int q_count, int u_count, String rate, int PARENTID, String ISLEAF, int DISPLAY_ORDER) {
        this.ID = ID;
        this.NNAME = NNAME;
        this.chid = chid;
        this.chname = chname;
        this.q_count = q_count;
        this.u_count = u_count;
        this.rate = rate;
        this.PARENTID = PARENTID;
        this.ISLEAF = ISLEAF;
        this.DISPLAY_ORDER = DISPLAY_ORDER;
    }

    /**
     * Adds qids, passed last after DISPLAY_ORDER.
     */
    public TreePoint(int ID, String NNAME, String chid, String chname, int q_count, int u_count, String rate, int PARENTID, String ISLEAF, int DISPLAY_ORDER, List<String> qids) {
        this.ID = ID;
        this.NNAME = NNAME;
        this.chid = chid;
        this.chname = chname;
        this.q_count = q_count;
        this.u_count = u_count;
        this.rate = rate;
        this.PARENTID = PARENTID;
        this.ISLEAF = ISLEAF;
        this.DISPLAY_ORDER = DISPLAY_ORDER;
        this.qids = qids;
    }

    /**
     * The parameter order differs from the previous constructor: qcount and qids come before
     * PARENTID. This is also the only constructor that sets qcount.
     */
    public TreePoint(int ID, String NNAME, String chid, String chname, int q_count, int u_count, String rate, int qcount, List<String> qids, int PARENTID, String ISLEAF, int DISPLAY_ORDER) {
        this.ID = ID;
        this.NNAME = NNAME;
        this.chid = chid;
        this.chname = chname;
        this.q_count = q_count;
        this.u_count = u_count;
        this.rate = rate;
        this.qcount = qcount;
        this.qids = qids;
        this.PARENTID = PARENTID;
        this.ISLEAF = ISLEAF;
        this.DISPLAY_ORDER = DISPLAY_ORDER;
    }

    public int getID() {
        return ID;
    }

    public void setID(int ID) {
        this.ID = ID;
    }

    public String getNNAME() {
        return NNAME;
    }

    public void setNNAME(String NNAME) {
        this.NNAME = NNAME;
    }

    public String getChid() {
        return chid;
    }

    public void setChid(String chid) {
        this.chid = chid;
    }

    public String getChname() {
        return chname;
    }

    public void setChname(String chname) {
        this.chname = chname;
    }

    public int getQ_count() {
        return q_count;
    }

    public void setQ_count(int q_count) {
        this.q_count = q_count;
    }

    public int getU_count() {
        return u_count;
    }

    public void setU_count(int u_count) {
        this.u_count = u_count;
    }

    public String getRate() {
        return rate;
    }

    public void setRate(String rate) {
        this.rate = rate;
    }

    public int getPARENTID() {
        return PARENTID;
    }

    public void setPARENTID(int PARENTID) {
        this.PARENTID = PARENTID;
    }

    public String getISLEAF() {
        return ISLEAF;
    }

    public void setISLEAF(String ISLEAF) {
        this.ISLEAF = ISLEAF;
    }

    public int getDISPLAY_ORDER() {
        return DISPLAY_ORDER;
    }

    public void setDISPLAY_ORDER(int DISPLAY_ORDER) {
        this.DISPLAY_ORDER = DISPLAY_ORDER;
    }

    public boolean isExpand() {
        return isExpand;
    }

    public void setExpand(boolean expand) {
        isExpand = expand;
    }

    public boolean isLast() {
        return isLast;
    }

    public void setLast(boolean last) {
        isLast = last;
    }

    public boolean isHasNext() {
        return hasNext;
    }

    public void setHasNext(boolean hasNext) {
        this.hasNext = hasNext;
    }

    @Override
    public String toString() {
        // Leaves out z_num, t_num, qids, qcount, the line and highlight flags and both floats. ID
        // and PARENTID are ints but are printed inside quotes.
        return "TreePoint{" +
                "ID='" + ID + '\'' +
                ", NNAME='" + NNAME + '\'' +
                ", chid='" + chid + '\'' +
                ", chname='" + chname + '\'' +
                ", q_count=" + q_count +
                ", u_count=" + u_count +
                ", rate='" + rate + '\'' +
                ", PARENTID='" + PARENTID + '\'' +
                ", ISLEAF='" + ISLEAF + '\'' +
                ", DISPLAY_ORDER=" + DISPLAY_ORDER +
                ", isExpand=" + isExpand +
                '}';
    }
}
