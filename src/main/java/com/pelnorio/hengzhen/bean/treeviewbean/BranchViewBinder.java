/*
 * Binds chapter nodes of a tree list into rows for the tree view library. It supplies the row
 * layout and the ids used for toggling, checking and clicking, and fills each row from the node's
 * BranchNode value: the name, a done/total count, the arrow's rotation when expanded, a check icon
 * with a gray or white background, and stars computed from the rate. The buy_use flag decides
 * whether the arrow or the pay area is shown, and it also sets the shared isBuy field that
 * getToggleId reads. turnToBuy checks the stored login flag, then shows either a login prompt or a
 * buy prompt that opens the order screen.
 */
package com.pelnorio.hengzhen.bean.treeviewbean;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelnorio.hengzhen.MainActivity;
import com.pelnorio.hengzhen.R;
import com.pelnorio.hengzhen.activity.OrderDetailActivity;
import com.pelnorio.hengzhen.activity.PwdLoginActivity;
import com.pelnorio.hengzhen.presenter.PaperPresenter;
import com.pelnorio.hengzhen.utils.SPUtil;
import com.pelnorio.hengzhen.utils.toast.DialogFactory;
import com.pelnorio.hengzhen.view.StarBar;
import com.sjl.libtreeview.bean.TreeNode;
import com.sjl.libtreeview.bean.TreeViewBinder;

public class BranchViewBinder extends TreeViewBinder<BranchViewBinder.ViewHolder> {
    class ViewHolder extends TreeViewBinder.ViewHolder {
        public ViewHolder(View rootView) {
            super(rootView);
        }
    }

    /**
     * One field is shared by all rows, and each bindViewHolder call overwrites it, so it holds the
     * buy state of the most recently bound node.
     */
    private boolean isBuy = false;

    @Override
    public int getLayoutId() {
        return R.layout.item_branch;
    }

    @Override
    public int getToggleId() {
        // When isBuy is set, tapping anywhere in the content area toggles the node; otherwise only
        // the check icon does.
        return isBuy ? R.id.lay_Content : R.id.ivCheck;
    }

    @Override
    public int getCheckedId() {
        return R.id.ivCheck;
    }

    @Override
    public int getClickId() {
        return R.id.ivCheck;
    }

    @Override
    public BranchViewBinder.ViewHolder creatViewHolder(View view) {
        return new BranchViewBinder.ViewHolder(view);
    }

    @Override
    public void bindViewHolder(BranchViewBinder.ViewHolder holder, int position, TreeNode treeNode) {
        ImageView mIvNode = (ImageView) holder.findViewById(R.id.ivNode);
        BranchNode branchNode = (BranchNode) treeNode.getValue();

        TextView TestName = (TextView) holder.findViewById(R.id.tvName);
        TestName.setText(branchNode.getChname().trim());
        // A 180-degree rotation flips the arrow icon while the node is expanded.
        mIvNode.setRotation(treeNode.isExpanded() ? 180 : 0);
        ((ImageView) holder.findViewById(R.id.ivCheck)).setImageResource(
                treeNode.isChecked() ? R.drawable.ic_checked : R.drawable.ic_uncheck);

        // Checked rows get a gray background and unchecked rows a white one, matching the check
        // icon set just above.
        holder.findViewById(R.id.llParent).setBackgroundColor(holder.itemView.getContext().getResources()
                .getColor(treeNode.isChecked() ? R.color.gray : R.color.white));

        //显示做题数
        TextView TestNum = (TextView) holder.findViewById(R.id.tvNum);
        // For example, u_count 3 and q_count 20 show as "3/20".
        TestNum.setText(branchNode.getU_count() + "/" + branchNode.getQ_count());

        LinearLayout PayTestLay = (LinearLayout) holder.findViewById(R.id.PayTestLay);
        LinearLayout layout = (LinearLayout) holder.findViewById(R.id.lay_Content);
        TextView TestPrice = (TextView) holder.findViewById(R.id.TestPrice);

        ImageView imgLock = (ImageView) holder.findViewById(R.id.imgLock);

        // A buy_use of exactly 1 shows the expand arrow and hides the pay area; any other value
        // hides the arrow, shows the pay area and sets the price text with a yuan sign in front.
        if (branchNode.getBuy_use() == 1) {
            isBuy = true;
            mIvNode.setVisibility(View.VISIBLE);
            PayTestLay.setVisibility(View.GONE);
        } else {
            isBuy = false;
            mIvNode.setVisibility(View.GONE);
            PayTestLay.setVisibility(View.VISIBLE);
            TestPrice.setText("¥" + branchNode.getPrice());
        }

        // This runs after the branch, so the price text and the lock icon end up hidden in both
        // cases.
        TestPrice.setVisibility(View.GONE);
        imgLock.setVisibility(View.GONE);

        /**
         * 根据难度系数获取星星数
         */

        StarBar starBar = (StarBar) holder.findViewById(R.id.starBar);
        // PaperPresenter.getStarState turns the node's rate into the number of stars to mark.
        starBar.setStarMark(PaperPresenter.getStarState(branchNode.getRate()));

    }


    private void turnToBuy(BranchNode branchNode) {
        // The login state comes from a boolean stored in shared preferences under the key
        // "IS_LOGIN".
        boolean isLogin = SPUtil.getShareBooleanData("IS_LOGIN");

        if (isLogin) {
            GotoBuyTip(branchNode);
        } else {
            loginOutTip();
        }
    }

    /**
     * 未登录提示
     */
    private void loginOutTip() {
        // Both dialogs are built on the static MainActivity.mContext, so it must be set before
        // either one is shown.
        new DialogFactory.TipDialogBuilder(MainActivity.mContext)
                .message("还没有登录")
                .message2("登录后使用完整功能")
                .negativeButton("暂时不用", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .positiveButton("登录", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        Intent intent=new Intent(MainActivity.mContext,PwdLoginActivity.class);
                        MainActivity.mContext.startActivity(intent);
                    }

                }).build().create();

    }


    /**
     * 未购买提示
     */
    private void GotoBuyTip(BranchNode branchNode) {
        new DialogFactory.TipDialogBuilder(MainActivity.mContext)
                .message("还没有购买")
                .message2("购买后获取此章节下所有试题")
                .negativeButton("暂时不用", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .positiveButton("购买", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        Intent intent=new Intent(MainActivity.mContext, OrderDetailActivity.class);
                        // The chapter id and the price are passed as strings by concatenating them
                        // with an empty string, while tag is passed as the int 1.
                        intent.putExtra("chId","" + branchNode.getChid());
                        intent.putExtra("name",branchNode.getChname());
                        intent.putExtra("price", "" + branchNode.getPrice());
                        intent.putExtra("tag", 1);
                        MainActivity.mContext.startActivity(intent);
                    }

                }).build().create();

    }


}
