/*
 * Fills an item_root row from the RootNode in each TreeNode: the trimmed name, an arrow turned to
 * match the expansion state, a done/total count, and a StarBar mark from
 * PaperPresenter.getStarState of the node's rate. lay_Content is named as the toggle view, and 0
 * is returned for the checked and click ids.
 */
package com.pelnorio.hengzhen.bean.treeviewbean;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelnorio.hengzhen.R;
import com.pelnorio.hengzhen.presenter.PaperPresenter;
import com.pelnorio.hengzhen.view.StarBar;
import com.sjl.libtreeview.bean.TreeNode;
import com.sjl.libtreeview.bean.TreeViewBinder;

public class RootViewBinder extends TreeViewBinder<RootViewBinder.ViewHolder> {
    class ViewHolder extends TreeViewBinder.ViewHolder {
        public ViewHolder(View rootView) {
            super(rootView);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_root;
    }

    @Override
    public int getToggleId() {
        return R.id.lay_Content;
    }

    @Override
    public int getCheckedId() {
        return 0;
    }

    @Override
    public int getClickId() {
        return 0;
    }

    @Override
    public RootViewBinder.ViewHolder creatViewHolder(View view) {
        return new RootViewBinder.ViewHolder(view);
    }

    @Override
    public void bindViewHolder(RootViewBinder.ViewHolder holder, int position, TreeNode treeNode) {
        // Every TreeNode sent here must carry a RootNode with a non-null name. The arrow angle is
        // set on each bind, 180 when expanded and 0 otherwise, so a reused row never keeps a stale
        // angle. A u_count of 5 and a q_count of 12 show as 5/12.
        RootNode rootNode = (RootNode) treeNode.getValue();
        ((TextView) holder.findViewById(R.id.tvName)).setText(rootNode.getChname().trim());
        ((ImageView) holder.findViewById(R.id.ivNode)).setRotation(treeNode.isExpanded() ? 180 : 0);
        //显示做题数
        ((TextView) holder.findViewById(R.id.tvNum)).setText(rootNode.getU_count() + "/" + rootNode.getQ_count());
        ((StarBar) holder.findViewById(R.id.starBar)).setStarMark(PaperPresenter.getStarState(rootNode.getRate()));
    }
}
