/*
 * Lays out one child per adapter item and toggles each child's selected state on click. setAdapter
 * links the adapter back to this layout. changeAdapter rebuilds all children and then applies the
 * adapter's preset positions, while mSelectedView tracks the current selection.
 */
package com.pelnorio.hengzhen.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.zhy.view.flowlayout.FlowLayout;

import java.util.HashSet;
import java.util.Set;

/**
 * 可选择的标签流式布局
 */
public class TagFlowLayout extends FlowLayout {
    private TagAdapter mTagAdapter;
    private Set<Integer> mSelectedView = new HashSet<>();

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(TagAdapter adapter) {
        mTagAdapter = adapter;
        mTagAdapter.mTagFlowLayout = this;
        changeAdapter();
    }

    @SuppressWarnings("unchecked")
    void changeAdapter() {
        removeAllViews();
        // Selection resets on every rebuild. Clicks change only this set, not the adapter's list,
        // so a rebuild restores the preset positions.
        mSelectedView.clear();
        TagAdapter adapter = mTagAdapter;
        for (int i = 0; i < adapter.getCount(); i++) {
            View tagView = adapter.getView(this, i, adapter.getItem(i));
            // Copied to a final local so the click listener can use it.
            final int position = i;
            tagView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    doSelect(position, v);
                }
            });
            addView(tagView);
        }
        for (Object pos : adapter.mCheckedPosList) {
            int position = (Integer) pos;
            // Out-of-range presets are ignored, such as position 7 with five tags.
            if (position >= 0 && position < getChildCount()) {
                setChildChecked(position, getChildAt(position));
            }
        }
    }

    private void setChildChecked(int position, View view) {
        mSelectedView.add(position);
        view.setSelected(true);
        mTagAdapter.onSelected(position, view);
    }

    private void setChildUnChecked(int position, View view) {
        mSelectedView.remove(position);
        view.setSelected(false);
        mTagAdapter.unSelected(position, view);
    }

    private void doSelect(int position, View view) {
        // A click flips the state, from selected to unselected or back.
        if (mSelectedView.contains(position)) {
            setChildUnChecked(position, view);
        } else {
            setChildChecked(position, view);
        }
    }
}
