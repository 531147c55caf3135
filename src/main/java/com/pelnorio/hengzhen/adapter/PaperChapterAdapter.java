/*
 * Shows a chapter tree as a flat RecyclerView list in which a node is visible only when it is a
 * root (PARENTID 0) or every ancestor is expanded. All nodes stay in reasonPointList;
 * convertPostion maps each adapter position to its index there, and getItemIsExpand walks the
 * parent chain to decide visibility. setKeyword and onItemClick change expand flags on the shared
 * TreePoint objects and then call updataData, which recounts visible rows and refreshes the list.
 */
package com.pelnorio.hengzhen.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelnorio.hengzhen.R;
import com.pelnorio.hengzhen.YISHIApplication;
import com.pelnorio.hengzhen.bean.TreePoint;
import com.pelnorio.hengzhen.presenter.PaperPresenter;
import com.pelnorio.hengzhen.view.StarBar;

import java.util.HashMap;
import java.util.List;

public class PaperChapterAdapter extends RecyclerView.Adapter<PaperChapterAdapter.ViewHolder> {

    private Context mContext;
    /**
     * Every node of the tree in display order, hidden ones included; adapter positions are
     * translated into indexes of this list rather than used directly.
     */
    private List<TreePoint> reasonPointList;
    private String keyword = "";
    private PaperChapterListener mListener;

    public void setListener(PaperChapterListener listener) {
        mListener = listener;
    }

    /**
     * Lookup by ID that openExpand and addResult use to step to a parent; the constructor replaces
     * this map with the caller's, which must hold every non-zero PARENTID.
     */
    private HashMap<Integer, TreePoint> reasonMap = new HashMap<>();

    public PaperChapterAdapter(Context context, List<TreePoint> data, HashMap<Integer, TreePoint> map) {
        mContext = context;
        reasonPointList = data;
        reasonMap = map;
    }


    /**
     * Number of visible rows; it stays 0 after construction, so nothing shows until updataData
     * runs, directly or through setKeyword or onItemClick.
     */
    private int mItemCount = 0;

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.layout_question_chapter_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        TreePoint tempPoint = reasonPointList.get(convertPostion(position));
        holder.treePoint = tempPoint;
        // ISLEAF "0" marks a branch node: plus icon when collapsed, minus when expanded.
        if ("0".equals(tempPoint.getISLEAF())) {
            if (!tempPoint.isExpand()) {
                holder.imgIcon.setImageResource(R.mipmap.icon_plus);
            } else {
                holder.imgIcon.setImageResource(R.mipmap.icon_minus);
            }
            // A root row has no line above it; the line below is drawn only while it is expanded
            // and not flagged isLast.
            if (tempPoint.getPARENTID() == 0) {
                holder.viewUp.setVisibility(View.INVISIBLE);

                if (tempPoint.isExpand()) {
                    if (tempPoint.isLast()) {
                        holder.viewDown.setVisibility(View.INVISIBLE);
                        holder.viewMargin.setVisibility(View.INVISIBLE);
                    } else {
                        holder.viewDown.setVisibility(View.VISIBLE);
                        holder.viewMargin.setVisibility(View.VISIBLE);
                    }
                } else {
                    holder.viewDown.setVisibility(View.INVISIBLE);
                    holder.viewMargin.setVisibility(View.INVISIBLE);
                }
            } else {
                holder.viewUp.setVisibility(View.VISIBLE);
                // For a nested branch the line below is hidden only when isLast is set and the
                // node is collapsed, or expanded with isHasNext unset.
                if (tempPoint.isLast() && (!tempPoint.isExpand() || (tempPoint.isExpand() && !tempPoint.isHasNext()))) {
                    holder.viewDown.setVisibility(View.INVISIBLE);
                    holder.viewMargin.setVisibility(View.INVISIBLE);
                } else {
                    holder.viewDown.setVisibility(View.VISIBLE);
                    holder.viewMargin.setVisibility(View.VISIBLE);
                }
            }
        } else {
            holder.imgIcon.setImageResource(R.mipmap.icon_point);
            holder.viewUp.setVisibility(View.VISIBLE);
            if (tempPoint.isLast()) {
                holder.viewDown.setVisibility(View.INVISIBLE);
                holder.viewMargin.setVisibility(View.INVISIBLE);
            } else {
                holder.viewDown.setVisibility(View.VISIBLE);
                holder.viewMargin.setVisibility(View.VISIBLE);
            }
        }

        holder.tvCTitle.setText(tempPoint.getChname());
        holder.imgArrow.setSelected(false);
        if (tempPoint.isExpand()) {
            holder.imgArrow.setSelected(true);
        }
        holder.starBar.setStarMark(PaperPresenter.getStarState(tempPoint.rate));
        holder.tvNum.setText(tempPoint.u_count + "/" + tempPoint.q_count);

        // Attached only if a listener was set before this bind; it reports the position captured
        // at bind time, which can be handed back to onItemClick.
        if (mListener != null) {
            holder.imgIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mListener.expandClick(position);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return mItemCount;
    }

    /**
     * Recounts visible rows by the same rule as convertPostion inside a Runnable given to
     * YISHIApplication.runOnUiThread, then notifies a full data change.
     */
    public void updataData() {
        YISHIApplication.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                int count = 0;
                for (TreePoint tempPoint : reasonPointList) {
                    if (tempPoint.getPARENTID() == 0) {
                        count++;
                    } else {
                        if (getItemIsExpand(tempPoint.getPARENTID())) {
                            count++;
                        }
                    }
                }
                mItemCount = count;
                Log.e("------", "---mItemCount---" + mItemCount);
                PaperChapterAdapter.this.notifyDataSetChanged();
            }
        });
    }

    /**
     * Returns the index of the position-th visible node by counting visible nodes until the count
     * reaches position + 1. Example: [A root collapsed, a1 child of A, B root], position 1: A
     * gives count 1, hidden a1 keeps it at 1, B gives 2, so index 2 is returned. A position past
     * the last visible row returns 0.
     */
    private int convertPostion(int position) {
        int index = 0;
        int count = 0;
        for (int i = 0; i < reasonPointList.size(); i++) {
            TreePoint treePoint = reasonPointList.get(i);
            if (treePoint.getPARENTID() == 0) {
                count++;
            } else {
                if (getItemIsExpand(treePoint.getPARENTID())) {
                    count++;
                }
            }
            if (position == count - 1) {
                index = i;
                break;
            }
        }
        return index;
    }

    /**
     * True only when the node with this ID is expanded and, recursively, each ancestor up to a
     * root is too; an ID not in the list gives false.
     */
    private boolean getItemIsExpand(Integer ID) {
        boolean isExpand = false;
        for (TreePoint tempPoint : reasonPointList) {
            if (ID == tempPoint.getID()) {
                if (tempPoint.isExpand() && (tempPoint.getPARENTID() == 0 || getItemIsExpand(tempPoint.getPARENTID()))) {
                    isExpand = true;
                }
                break;
            }
        }
        return isExpand;
    }

    /**
     * Collapses everything, then for each node whose NNAME contains the keyword expands it if it
     * is a branch and expands all its ancestors; an empty keyword leaves only roots visible.
     */
    public void setKeyword(String keyword) {
        this.keyword = keyword;
        for (TreePoint point : reasonPointList) {
            point.setExpand(false);
        }
        if (!"".equals(keyword)) {
            for (TreePoint reasonTreePoint : reasonPointList) {
                if (reasonTreePoint.getNNAME().contains(keyword)) {
                    if ("0".equals(reasonTreePoint.getISLEAF())) {
                        reasonTreePoint.setExpand(true);
                    }
                    openExpand(reasonTreePoint);
                }
            }
        }
        updataData();
    }

    /**
     * Expands each parent found through reasonMap up the chain, ending by setting the root
     * expanded; called on a root, it just expands that root.
     */
    private void openExpand(TreePoint reasonTreePoint) {
        if (reasonTreePoint.getPARENTID() == 0) {
            reasonTreePoint.setExpand(true);
        } else {
            reasonMap.get(reasonTreePoint.getPARENTID()).setExpand(true);
            openExpand(reasonMap.get(reasonTreePoint.getPARENTID()));
        }
    }

    /**
     * Toggles branch nodes only. Collapsing also collapses direct children; deeper descendants
     * keep their flags but stay hidden because getItemIsExpand checks every ancestor.
     */
    public void onItemClick(int position) {
        TreePoint reasonTreePoint = reasonPointList.get(convertPostion(position));
        if (!"1".equals(reasonTreePoint.getISLEAF())) {
            if (reasonTreePoint.isExpand()) {
                for (TreePoint tempPoint : reasonPointList) {

                    if (tempPoint.getPARENTID() == reasonTreePoint.getID()) {
                        if ("0".equals(reasonTreePoint.getISLEAF())) {
                            tempPoint.setExpand(false);
                        }
                    }
                }
                reasonTreePoint.setExpand(false);
            } else {
                reasonTreePoint.setExpand(true);
            }
        }
        updataData();
    }

    /**
     * Builds the root-to-node name path. Example: node C under B under root A gives A-B-C- from
     * addResult, and the trailing dash is cut to A-B-C.
     */
    private String getSubmitResult(TreePoint reasonTreePoint) {
        StringBuilder stringBuilder = new StringBuilder();
        addResult(reasonTreePoint, stringBuilder);
        String result = stringBuilder.toString();
        if (result.endsWith("-")) {
            result = result.substring(0, result.length() - 1);
        }
        return result;
    }

    /**
     * Prepends this name and a dash, then recurses to the parent, so ancestors land in front;
     * stops at PARENTID 0 or a null lookup.
     */
    private void addResult(TreePoint reasonTreePoint, StringBuilder stringBuilder) {
        if (reasonTreePoint == null || stringBuilder == null) {
            return;
        } else {
            stringBuilder.insert(0, reasonTreePoint.getNNAME() + "-");
            if (reasonTreePoint.getPARENTID() != 0) {
                addResult(reasonMap.get(reasonTreePoint.getPARENTID()), stringBuilder);
            }
        }
    }


    public interface PaperChapterListener {
        void clickItem(TreePoint treePoint);

        void expandClick(int pisition);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvCTitle;
        View viewUp;
        View viewDown;
        View viewMargin;
        ImageView imgIcon;
        StarBar starBar;
        TextView tvNum;
        ImageView imgArrow;

        /**
         * Node bound last to this holder, so a row click reports the node shown; the listener is
         * read at click time.
         */
        TreePoint treePoint;

        public ViewHolder(View itemView) {
            super(itemView);
            tvCTitle = itemView.findViewById(R.id.tvCTitle);
            viewUp = itemView.findViewById(R.id.viewUp);
            viewDown = itemView.findViewById(R.id.viewDown);
            viewMargin = itemView.findViewById(R.id.viewMargin);
            imgIcon = itemView.findViewById(R.id.imgSign);
            starBar = itemView.findViewById(R.id.starBar);
            tvNum = itemView.findViewById(R.id.tvNum);
            imgArrow = itemView.findViewById(R.id.imgArrow);

            imgArrow.setVisibility(View.GONE);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mListener != null) {
                        mListener.clickItem(treePoint);
                    }
                }
            });
        }
    }
}
