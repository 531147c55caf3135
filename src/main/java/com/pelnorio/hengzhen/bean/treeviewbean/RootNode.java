/*
 * Holds a top-level chapter's name, counts and rate for the tree view; getLayoutId ties the row to
 * item_root.
 */
package com.pelnorio.hengzhen.bean.treeviewbean;

import com.pelnorio.hengzhen.R;
import com.sjl.libtreeview.bean.LayoutItem;

/**
 * 一级章节
 */
public class RootNode implements LayoutItem {
    private String chname;
    private int q_count;
    private int u_count;
    private String rate;

    /**
     * RootViewBinder reads chname, q_count, u_count and rate, which are the four values kept here.
     */
    public RootNode(String chid, String chname, String type, int q_count, int u_count, String rate, String price, String buy_use) {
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
        return R.layout.item_root;
    }
}
