/*
 * Fills an item_leaf row from the LeafNode held in each TreeNode: the trimmed name, a done/total
 * count and a StarBar mark. The mark comes from passing the node's rate through
 * PaperPresenter.getStarState. lay_Content is reported as the click view id, and 0 is returned for
 * the toggle and checked ids.
 */
package com.pelnorio.hengzhen.bean.treeviewbean;

import android.view.View;
import android.widget.TextView;

import com.pelnorio.hengzhen.R;
import com.pelnorio.hengzhen.presenter.PaperPresenter;
import com.pelnorio.hengzhen.view.StarBar;
import com.sjl.libtreeview.bean.TreeNode;
import com.sjl.libtreeview.bean.TreeViewBinder;

public class LeafViewBinder extends TreeViewBinder<LeafViewBinder.ViewHolder> {
    class ViewHolder extends TreeViewBinder.ViewHolder {
        public ViewHolder(View rootView) {
            super(rootView);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_leaf;
    }

    @Override
    public int getToggleId() {
        return 0;
    }

    @Override
    public int getCheckedId() {
        return 0;
    }

    @Override
    public int getClickId() {
        return R.id.lay_Content;
    }

    @Override
    public LeafViewBinder.ViewHolder creatViewHolder(View view) {
        return new LeafViewBinder.ViewHolder(view);
    }

    @Override
    public void bindViewHolder(LeafViewBinder.ViewHolder holder, int position, TreeNode treeNode) {
        // Every TreeNode routed here must carry a LeafNode with a non-null name, because the name
        // is trimmed. A u_count of 3 and a q_count of 20 show as 3/20.
        LeafNode leafNode = (LeafNode) treeNode.getValue();
        ((TextView) holder.findViewById(R.id.tvName)).setText(leafNode.getChname().trim());
        //显示做题数
        ((TextView) holder.findViewById(R.id.tvNum)).setText(leafNode.getU_count() + "/" + leafNode.getQ_count());
        ((StarBar) holder.findViewById(R.id.starBar)).setStarMark(PaperPresenter.getStarState(leafNode.getRate()));
    }
}
