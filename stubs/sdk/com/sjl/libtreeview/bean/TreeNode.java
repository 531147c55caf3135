// Stand-in for LibTreeView's TreeNode: a value with child nodes and expanded/checked state.
package com.sjl.libtreeview.bean;

import java.util.ArrayList;
import java.util.List;

public class TreeNode<T extends LayoutItem> {
    private final T mValue;
    private final List<TreeNode> mChildList = new ArrayList<>();
    private boolean mExpanded;
    private boolean mChecked;

    public TreeNode(T value) {
        mValue = value;
    }

    public T getValue() {
        return mValue;
    }

    public List<TreeNode> getChildList() {
        return mChildList;
    }

    public void addChild(TreeNode child) {
        mChildList.add(child);
    }

    public boolean isExpanded() {
        return mExpanded;
    }

    public void toggle() {
        mExpanded = !mExpanded;
    }

    public boolean isChecked() {
        return mChecked;
    }

    public void setChecked(boolean checked) {
        mChecked = checked;
    }
}
