/*
 * Supplies tag views and their data to TagFlowLayout and holds the positions that should start
 * selected. Subclasses build each view and may react to selection through the two hooks.
 */
package com.pelnorio.hengzhen.view;

import android.view.View;

import com.zhy.view.flowlayout.FlowLayout;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * TagFlowLayout 适配器
 */
public abstract class TagAdapter<T> {
    private List<T> mTagDatas;
    TagFlowLayout mTagFlowLayout;
    /**
     * Preset selection. Duplicates collapse, and the layout skips positions that are out of range.
     */
    Set<Integer> mCheckedPosList = new HashSet<>();

    public TagAdapter(List<T> datas) {
        mTagDatas = datas;
    }

    public void setSelectedList(int... positions) {
        mCheckedPosList.clear();
        for (int pos : positions) {
            mCheckedPosList.add(pos);
        }
        if (mTagFlowLayout != null) {
            // Rebuilds the attached layout at once so the new selection shows.
            mTagFlowLayout.changeAdapter();
        }
    }

    int getCount() {
        return mTagDatas == null ? 0 : mTagDatas.size();
    }

    public T getItem(int position) {
        return mTagDatas.get(position);
    }

    public abstract View getView(FlowLayout parent, int position, T t);

    public void onSelected(int position, View view) {
    }

    public void unSelected(int position, View view) {
    }
}
