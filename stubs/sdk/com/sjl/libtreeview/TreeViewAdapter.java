// Stand-in for LibTreeView's TreeViewAdapter: shows the expanded part of a tree, each row bound by the binder of its layout.
package com.sjl.libtreeview;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sjl.libtreeview.bean.TreeNode;
import com.sjl.libtreeview.bean.TreeViewBinder;

import java.util.ArrayList;
import java.util.List;

public abstract class TreeViewAdapter extends RecyclerView.Adapter<TreeViewBinder.ViewHolder> {
    private final List<TreeNode> mRootNodes;
    private final List<? extends TreeViewBinder> mViewBinders;
    private final List<TreeNode> mDisplayNodes = new ArrayList<>();
    private TreeViewBinder.ViewHolder mToggleHolder;
    private View mToggleView;
    private TreeNode mToggleNode;

    public TreeViewAdapter(List<TreeNode> nodes, List<? extends TreeViewBinder> viewBinders) {
        mRootNodes = nodes;
        mViewBinders = viewBinders;
        addDisplayNodes(mRootNodes);
    }

    public abstract void toggleClick(TreeViewBinder.ViewHolder viewHolder, View view, boolean isOpen, TreeNode treeNode);

    public abstract void toggled(TreeViewBinder.ViewHolder viewHolder, View view, boolean isOpen, TreeNode treeNode);

    public abstract void checked(TreeViewBinder.ViewHolder viewHolder, View view, boolean checked, TreeNode treeNode);

    public abstract void itemClick(TreeViewBinder.ViewHolder viewHolder, View view, TreeNode treeNode);

    public void lastToggleClickToggle() {
        TreeNode node = mToggleNode;
        if (node == null) {
            return;
        }
        mToggleNode = null;
        node.toggle();
        mDisplayNodes.clear();
        addDisplayNodes(mRootNodes);
        notifyDataSetChanged();
        toggled(mToggleHolder, mToggleView, node.isExpanded(), node);
    }

    private void addDisplayNodes(List<TreeNode> nodes) {
        for (TreeNode node : nodes) {
            mDisplayNodes.add(node);
            if (node.isExpanded()) {
                addDisplayNodes(node.getChildList());
            }
        }
    }

    private TreeViewBinder binderFor(int layoutId) {
        for (TreeViewBinder binder : mViewBinders) {
            if (binder.getLayoutId() == layoutId) {
                return binder;
            }
        }
        throw new IllegalStateException("no TreeViewBinder for layout " + layoutId);
    }

    @Override
    public int getItemViewType(int position) {
        return mDisplayNodes.get(position).getValue().getLayoutId();
    }

    @Override
    public TreeViewBinder.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false);
        return binderFor(viewType).creatViewHolder(view);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(final TreeViewBinder.ViewHolder holder, int position) {
        final TreeNode node = mDisplayNodes.get(position);
        TreeViewBinder binder = binderFor(node.getValue().getLayoutId());
        binder.bindViewHolder(holder, position, node);
        final int toggleId = binder.getToggleId();
        final int checkedId = binder.getCheckedId();
        final int clickId = binder.getClickId();
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int id = v.getId();
                if (id == toggleId) {
                    mToggleHolder = holder;
                    mToggleView = v;
                    mToggleNode = node;
                    toggleClick(holder, v, node.isExpanded(), node);
                }
                if (id == checkedId) {
                    node.setChecked(!node.isChecked());
                    notifyItemChanged(holder.getAdapterPosition());
                    checked(holder, v, node.isChecked(), node);
                }
                if (id == clickId) {
                    itemClick(holder, v, node);
                }
            }
        };
        for (int id : new int[]{toggleId, checkedId, clickId}) {
            View v = id == 0 ? null : holder.findViewById(id);
            if (v != null) {
                v.setOnClickListener(listener);
            }
        }
    }

    @Override
    public int getItemCount() {
        return mDisplayNodes.size();
    }
}
