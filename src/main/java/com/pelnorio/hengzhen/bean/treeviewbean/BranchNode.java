/*
 * Holds a chapter row's id, name, price, two counts, buy_use and rate for the tree view, each read
 * through a getter. getLayoutId ties the row to the item_branch layout.
 */
package com.pelnorio.hengzhen.bean.treeviewbean;

import com.pelnorio.hengzhen.R;
import com.sjl.libtreeview.bean.LayoutItem;

/**
 * 二级章节
 */
public class BranchNode implements LayoutItem {
    private String chid;
    private String chname;
    private String price;
    private int q_count;
    private int buy_use;
    private int u_count;
    private String rate;

    /**
     * The argument order differs from LeafNode's constructor: here buy and price come before
     * q_count, and type follows it. Calls must match each signature separately.
     */
    public BranchNode(String chid, String chname, int buy, String price, int q_count, String type, int buy_use, int u_count, String rate) {
        this.chid = chid;
        this.chname = chname;
        this.price = price;
        this.q_count = q_count;
        this.buy_use = buy_use;
        this.u_count = u_count;
        this.rate = rate;
    }

    public String getChid() {
        return chid;
    }

    public String getChname() {
        return chname;
    }

    public String getPrice() {
        return price;
    }

    public int getQ_count() {
        return q_count;
    }

    public int getBuy_use() {
        return buy_use;
    }

    public int getU_count() {
        return u_count;
    }

    public String getRate() {
        return rate;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_branch;
    }
}
