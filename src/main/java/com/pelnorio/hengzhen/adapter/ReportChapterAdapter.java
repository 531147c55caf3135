/*
 * Shows a tree of TreePoint chapters as a flat RecyclerView list in which a row is visible only
 * when it is a root or every one of its ancestors is expanded. updataData counts the visible rows
 * into mItemCount. convertPostion maps a visible row back to its index in reasonPointList by
 * repeating the same visibility test, so the two must stay in step. onItemClick and setKeyword
 * change expand flags on the shared TreePoint objects and then call updataData to recount and
 * rebind. Clicks on the icon and on the whole row go to a PaperChapterAdapter.PaperChapterListener
 * when one is set.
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

import java.util.HashMap;
import java.util.List;

public class ReportChapterAdapter extends RecyclerView.Adapter<ReportChapterAdapter.ViewHolder> {
    private Context mContext;
    private List<TreePoint> reasonPointList;
    private String keyword="";
    /**
     * openExpand looks parents up here by PARENTID, so this map must hold every parent point of
     * reasonPointList, keyed by its ID; both constructors replace this empty map with the
     * caller's.
     */
    private HashMap<Integer,TreePoint> reasonMap=new HashMap<>();
    private PaperChapterAdapter.PaperChapterListener mListener;
    private int mATime;
    /**
     * Chooses the count text in onBindViewHolder: -1, the default that the four-argument
     * constructor keeps, shows the total and correct counts, while 0 and 1 each show a single
     * q_count.
     */
    private int mType = -1;


    public void setListener(PaperChapterAdapter.PaperChapterListener mListener) {
        this.mListener = mListener;
    }

    /**
     * Neither constructor works out the visible count, so getItemCount returns 0 until updataData
     * runs, whether called directly or through setKeyword or onItemClick.
     */
    public ReportChapterAdapter (Context mContext,List<TreePoint> reasonPointList,HashMap<Integer,TreePoint> reasonMap,int time) {
        this.mContext = mContext;
        this.reasonPointList = reasonPointList;
        this.reasonMap = reasonMap;
        this.mATime = time;
    }

    public ReportChapterAdapter (Context mContext,List<TreePoint> reasonPointList,HashMap<Integer,TreePoint> reasonMap,int time, int type) {
        this.mContext = mContext;
        this.reasonPointList = reasonPointList;
        this.reasonMap = reasonMap;
        this.mATime = time;
        this.mType = type;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_report_chapter_list_item,parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {

        // position is a visible-row index, not a list index: with root A expanded, its child B,
        // then root C, rows 0, 1 and 2 map to indices 0, 1 and 2, but with A collapsed row 1 maps
        // to index 2 (C).
        final TreePoint tempPoint = reasonPointList.get(convertPostion(position));
        // Kept on the holder so that the row click listener created in ViewHolder reports
        // whichever point is bound at the moment of the click.
        holder.treePoint=tempPoint;
        // A non-leaf gets the plus or minus icon from its expand state; viewUp, viewDown and
        // viewMargin are then shown or hidden by depth, the last flag and the expand state.
        if ("0".equals(tempPoint.getISLEAF())){
            if (!tempPoint.isExpand())holder.imgIcon.setImageResource(R.mipmap.icon_plus);
            else holder.imgIcon.setImageResource(R.mipmap.icon_minus);

            // A root hides viewUp, and shows viewDown and viewMargin only while it is expanded and
            // not last.
            if (tempPoint.getPARENTID()==0){
                holder.viewUp.setVisibility(View.INVISIBLE);

                if (tempPoint.isExpand()){
                    if (!tempPoint.isLast()) {

                        holder.viewDown.setVisibility(View.VISIBLE);

                        holder.viewMargin.setVisibility(View.VISIBLE);
                    }else {
                        holder.viewDown.setVisibility(View.INVISIBLE);
                        holder.viewMargin.setVisibility(View.INVISIBLE);
                    }
                }else {
                    holder.viewDown.setVisibility(View.INVISIBLE);
                    holder.viewMargin.setVisibility(View.INVISIBLE);
                }
            }else {
                holder.viewUp.setVisibility(View.VISIBLE);

                // A nested non-leaf hides the lower views only when it is last and is either
                // collapsed or has isHasNext false.
                if (tempPoint.isLast()&& (!tempPoint.isExpand()||!tempPoint.isHasNext())){
                    holder.viewDown.setVisibility(View.INVISIBLE);
                    holder.viewMargin.setVisibility(View.INVISIBLE);
                }else {
                    holder.viewDown.setVisibility(View.VISIBLE);
                    holder.viewMargin.setVisibility(View.VISIBLE);
                }
            }
        }else {
            // A leaf always shows viewUp and hides the lower views only when it is last.
            holder.imgIcon.setImageResource(R.mipmap.icon_point);
            holder.viewUp.setVisibility(View.VISIBLE);
            if (tempPoint.isLast()) {
                holder.viewDown.setVisibility(View.INVISIBLE);
                holder.viewMargin.setVisibility(View.INVISIBLE);
            }else  {
                holder.viewDown.setVisibility(View.VISIBLE);
                holder.viewMargin.setVisibility(View.VISIBLE);
            }
        }


        holder.tvCTitle.setText(tempPoint.getChname());
        // Reset before it is set because holders are reused, so a collapsed point never keeps a
        // selected arrow from an earlier bind.
        holder.imgArrow.setSelected(false);
        if (tempPoint.isExpand()){
            holder.imgArrow.setSelected(true);
        }
        // Any mType other than -1, 0 or 1 leaves tvNum holding whatever text it already had.
        if (mType == -1) {
            holder.tvNum.setText("共" + tempPoint.q_count + "道题," + "答对" + tempPoint.u_count + "道");
        } else if (mType == 0) {//收藏
            holder.tvNum.setText("收藏" + tempPoint.q_count + "题");
        } else if (mType == 1) {//错题
            holder.tvNum.setText("错误" + tempPoint.q_count + "题");
        }

        // The captured position is the visible row at bind time, the same kind of index that
        // onItemClick takes.
        if (mListener!=null){
            holder.imgIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mListener.expandClick(position);
                }
            });
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder{

        TextView tvCTitle;
        View viewUp,viewDown,viewMargin;
        ImageView imgIcon,imgArrow;
        TextView tvNum;
        TreePoint treePoint;
        public ViewHolder(View itemView) {
            super(itemView);

            tvCTitle= (TextView) itemView.findViewById(R.id.tvCTitle);
            viewUp=itemView.findViewById(R.id.viewUp);
            viewDown=itemView.findViewById(R.id.viewDown);
            viewMargin = itemView.findViewById(R.id.viewMargin);
            imgIcon= (ImageView) itemView.findViewById(R.id.imgSign);
            tvNum= (TextView) itemView.findViewById(R.id.tvNum);
            imgArrow = (ImageView) itemView.findViewById(R.id.imgArrow);
            // Created once for each holder; it reads mListener and treePoint only when clicked, so
            // a listener set after binding still gets row clicks.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener!=null){
                        mListener.clickItem(treePoint);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return mItemCount;
    }

    private int mItemCount=0;
    public void updataData(){
        // The count and notifyDataSetChanged run in the same Runnable handed to
        // YISHIApplication.runOnUiThread, so the new count is in place before the rebind.
        YISHIApplication.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                int temp = 0;
                // Uses the same test as convertPostion: a root always counts, and any other point
                // counts only when getItemIsExpand holds for its parent.
                for (TreePoint tempPoint : reasonPointList) {
                    if (tempPoint.getPARENTID()==0){
                        temp++;
                    }else {
                        if (getItemIsExpand(tempPoint.getPARENTID())){
                            temp++;
                        }
                    }
                }
                mItemCount = temp;
                Log.e("------","---mItemCount---"+mItemCount);
                notifyDataSetChanged();
            }
        });

    }

    /**
     * Walks the list in order, counting visible points, and returns the index at which the count
     * reaches position + 1; a position past the last visible row falls back to index 0. Each step
     * calls getItemIsExpand, so one call costs about list size squared times tree depth.
     */
    private int convertPostion(int position) {
        int temp=0;
        for(int i=0;i<reasonPointList.size();i++){
            TreePoint treePoint=reasonPointList.get(i);
            if (treePoint.getPARENTID() == 0) {
                temp++;
            } else {
                if (getItemIsExpand(treePoint.getPARENTID())) {
                    temp++;
                }
            }
            if (position==temp-1) return i;
        }
        return 0;
    }

    /**
     * True only when the first point with this ID is expanded and, recursively, every ancestor up
     * to a root is expanded too; an ID that matches no point gives false. This hides the
     * grandchildren of a collapsed point even when their own parent's flag is still set.
     */
    private boolean getItemIsExpand(Integer ID){
        boolean isExpand=false;
        for (TreePoint tempPoint : reasonPointList) {
            if (ID==tempPoint.getID()){
                if (tempPoint.isExpand()&&(tempPoint.getPARENTID()==0||getItemIsExpand(tempPoint.getPARENTID())))isExpand=true;
                break;
            }
        }
        return isExpand;
    }

    /**
     * Collapses every point first, so an empty keyword leaves only the roots visible.
     */
    public void setKeyword(String keyword) {
        this.keyword = keyword;
        for (TreePoint point : reasonPointList) {
            point.setExpand(false);
        }
        if (!"".equals(keyword)){
            // A point whose NNAME contains the keyword is expanded itself if it is a non-leaf, and
            // all its ancestors are opened so that it shows.
            for (TreePoint reasonTreePoint : reasonPointList) {
                if (reasonTreePoint.getNNAME().contains(keyword)){
                    if ("0".equals(reasonTreePoint.getISLEAF()))reasonTreePoint.setExpand(true);
                    openExpand( reasonTreePoint);
                }
            }
        }
        updataData();
    }

    /**
     * Walks up by PARENTID through reasonMap: for C under B under root A, openExpand(C) expands B,
     * then A, and stops at A, which is also set expanded. A non-root point's own flag is left
     * unchanged.
     */
    private void openExpand(TreePoint reasonTreePoint) {
        if (reasonTreePoint.getPARENTID()==0)  reasonTreePoint.setExpand(true);
        else{
            reasonMap.get(reasonTreePoint.getPARENTID()).setExpand(true);
            openExpand(reasonMap.get(reasonTreePoint.getPARENTID()));
        }
    }

    public void onItemClick(int position) {
        TreePoint reasonTreePoint = reasonPointList.get(convertPostion(position));
        // Any ISLEAF other than "1" is treated as expandable here.
        if (!"1".equals(reasonTreePoint.getISLEAF())){
            if (reasonTreePoint.isExpand()){
                // Collapsing also clears the flags of direct children, but only when the clicked
                // point's ISLEAF is "0"; deeper points keep their flags yet stay hidden, because
                // getItemIsExpand needs every ancestor expanded.
                for (TreePoint tempPoint:reasonPointList) {
                    if (tempPoint.getPARENTID()==reasonTreePoint.getID()){
                        if ("0".equals(reasonTreePoint.getISLEAF())){
                            tempPoint.setExpand(false);
                        }
                    }
                }
                reasonTreePoint.setExpand(false);
            }else{
                reasonTreePoint.setExpand(true);
            }
        }
        updataData();
    }
    private String getSubmitResult(TreePoint reasonTreePoint){
        StringBuilder sb=new StringBuilder();
        addResult(reasonTreePoint,sb);
        String result=sb.toString();
        if (result.endsWith("-"))result=result.substring(0,result.length()-1);
        return result;
    }

    private void addResult(TreePoint reasonTreePoint, StringBuilder sb) {
        if (reasonTreePoint==null||sb==null)return;
        sb.insert(0,reasonTreePoint.getNNAME()+"-");
        if (reasonTreePoint.getPARENTID()!=0){
            addResult(reasonMap.get(reasonTreePoint.getPARENTID()),sb);
        }
    }
}
