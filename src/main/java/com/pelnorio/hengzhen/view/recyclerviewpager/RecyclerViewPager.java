/*
 * A RecyclerView that attaches a PagerSnapHelper in its constructor, so every fling settles on
 * exactly one item, giving pager-like paging.
 */
package com.pelnorio.hengzhen.view.recyclerviewpager;

import android.content.Context;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * 一次翻一页的 RecyclerView（答题左右切换）
 */
public class RecyclerViewPager extends RecyclerView {

    public RecyclerViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        new PagerSnapHelper().attachToRecyclerView(this);
    }
}
