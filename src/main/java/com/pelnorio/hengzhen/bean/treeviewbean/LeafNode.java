/*
 * Holds a leaf chapter's id, name, counts and rate for the tree view. LeafViewBinder reads the
 * name, u_count, q_count and rate to fill the row, and getLayoutId ties the row to item_leaf.
 */
package com.pelnorio.hengzhen.bean.treeviewbean;

import com.pelnorio.hengzhen.R;
import com.sjl.libtreeview.bean.LayoutItem;

/**
 * 三级章节，点击开始章节练习
 */
public class LeafNode implements LayoutItem {
    /**
     * chid and chname are public, so they can be read directly as well as through getChname.
     */
    public String chid;
    public String chname;
    private int q_count;
    private int u_count;
    private String rate;

    public LeafNode(String chid, String chname, int buy, String price, String type, int q_count, int buy_use, int u_count, String rate) {
        this.chid = chid;
        this.chname = chname;
        this.q_count = q_count;
        this.u_count = u_count;
        this.rate = rate;
    }

    public String getChname() {
        return chname;
    }

    public int getQ_count() {
        return q_count;
    }

    public int getU_count() {
        return u_count;
    }

    public String getRate() {
        return rate;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_leaf;
    }
}
