// Stand-in for LibTreeView's TreeViewBinder: creates and binds the rows of one layout, and gives the ids of their toggle, check and click views.
package com.sjl.libtreeview.bean;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public abstract class TreeViewBinder<VH extends TreeViewBinder.ViewHolder> implements LayoutItem {
    public abstract int getToggleId();

    public abstract int getCheckedId();

    public abstract int getClickId();

    public abstract VH creatViewHolder(View itemView);

    public abstract void bindViewHolder(VH holder, int position, TreeNode treeNode);

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(View rootView) {
            super(rootView);
        }

        public View findViewById(int id) {
            return itemView.findViewById(id);
        }
    }
}
