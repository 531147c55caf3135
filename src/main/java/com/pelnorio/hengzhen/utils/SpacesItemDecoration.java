/*
 * Gives every RecyclerView item the same fixed pixel offsets, whatever its position.
 */
package com.pelnorio.hengzhen.utils;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * RecyclerView 条目间距
 */
public class SpacesItemDecoration extends RecyclerView.ItemDecoration {

    private int mLeft, mTop, mRight, mBottom;

    public SpacesItemDecoration(int space) {
        // Bottom-only spacing: (10) gives left 0, top 0, right 0 and bottom 10.
        this(0, 0, 0, space);
    }

    public SpacesItemDecoration(int horizontal, int vertical) {
        // The same margin on both sides plus a top gap: (8, 4) gives left 8, top 4, right 8 and
        // bottom 0.
        this(horizontal, vertical, horizontal, 0);
    }

    public SpacesItemDecoration(int left, int top, int right, int bottom) {
        mLeft = left;
        mTop = top;
        mRight = right;
        mBottom = bottom;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(mLeft, mTop, mRight, mBottom);
    }
}
