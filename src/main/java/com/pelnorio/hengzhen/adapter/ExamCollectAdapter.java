/*
 * Adapts a list of ExamCollectBean groups into a two-level ExpandableListView, where each group's
 * `questions` list supplies its child rows. Group rows show the group's `ptitle`, and their icons
 * and divider depend on whether the group is expanded. Child rows show the question's `qtitle` as
 * HTML after passing it through HtmlFromUtils.translation. A tap on a child row goes to the
 * registered ExamCollectListener with the group and child positions. The adapter keeps the List
 * reference handed to its constructor, and `update` clears and refills that same object.
 */
package com.pelnorio.hengzhen.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelnorio.hengzhen.R;
import com.pelnorio.hengzhen.bean.ExamCollectBean;
import com.pelnorio.hengzhen.utils.HtmlFromUtils;

import java.util.ArrayList;
import java.util.List;

public class ExamCollectAdapter extends BaseExpandableListAdapter {

    private Context mContext;
    private List<ExamCollectBean> mGroups;

    private ExamCollectListener mExamCollectListener;
    public ExamCollectAdapter(Context context ,List<ExamCollectBean> list){

        mContext = context;
        mGroups = list;
    }

    /**
     * Replaces the contents in place rather than swapping the reference, so any other holder of
     * this list sees the new items too; `list` must be non-null because `addAll` reads it.
     */
    public void  update(List<ExamCollectBean> list){
        if (mGroups == null){
            mGroups = new ArrayList<>();
        }else {
            mGroups.clear();
        }
        mGroups.addAll(list);
        notifyDataSetChanged();
    }
    public void setListener(ExamCollectListener listener){
        mExamCollectListener = listener;
    }


    @Override
    public int getGroupCount() {
        return mGroups == null ? 0 : mGroups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Returns 0 for a missing list, an out-of-range group, a null group or null questions, so
        // the view never asks getChildView for a child that cannot be read.
        if (mGroups == null || mGroups.size() <= groupPosition || mGroups.get(groupPosition)==null||mGroups.get(groupPosition).questions==null){
            return  0;
        }
        return mGroups.get(groupPosition).questions.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        // Unlike getChildrenCount, this and getChild do no bounds or null checks and expect
        // positions the view got from the counts above.
        return mGroups.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return mGroups.get(groupPosition).questions.get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupViewHolder holder = null;
        // Inflates and caches the holder in the view's tag only for a fresh row; a recycled row
        // reuses its holder, so every field below must be set on each bind.
        if (convertView == null){
            convertView = LayoutInflater.from(mContext).inflate(R.layout.layout_exam_collect_group,parent,false);
            holder = new GroupViewHolder();
            holder.imgGroup = (ImageView) convertView.findViewById(R.id.imgGroup);
            holder.tvGroup = (TextView) convertView.findViewById(R.id.tvGroup);
            holder.imgRight = (ImageView) convertView.findViewById(R.id.imgGroupRight);
            holder.viewLine = convertView.findViewById(R.id.viewLine);
            convertView.setTag(holder);
        }else {
            holder = (GroupViewHolder) convertView.getTag();
        }

        holder.tvGroup.setText(mGroups.get(groupPosition).ptitle);
       // Expanded groups hide the bottom divider and swap both icons; collapsed groups restore
       // them. Both branches set all three so a recycled row carries nothing over.
       if (isExpanded){
           holder.viewLine.setVisibility(View.GONE);
           holder.imgGroup.setImageResource(R.mipmap.icon_exam_plus);
           holder.imgRight.setImageResource(R.mipmap.icon_more_down);
       }else {
           holder.viewLine.setVisibility(View.VISIBLE);
           holder.imgGroup.setImageResource(R.mipmap.icon_exam_add);
           holder.imgRight.setImageResource(R.mipmap.icon_more);
       }

        return convertView;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildViewHolder holder = null;
        // A recycled view without a ChildViewHolder tag is treated like a missing view and a new
        // row is inflated.
        if (convertView != null){
            holder = (ChildViewHolder) convertView.getTag();
        }
        if (holder == null){
            convertView = LayoutInflater.from(mContext).inflate(R.layout.layout_exam_collest_child,parent,false);
            holder = new ChildViewHolder();
            holder.tvChild = (TextView) convertView.findViewById(R.id.tvChild);
            holder.viewLine = convertView.findViewById(R.id.viewLine);
            convertView.setTag(holder);
        }
        // Clears the text when questions or qtitle is null, because a recycled row would otherwise
        // keep the previous question's text.
        if (mGroups.get(groupPosition).questions != null && mGroups.get(groupPosition).questions.get(childPosition).qtitle != null){
            holder.tvChild.setText(Html.fromHtml(HtmlFromUtils.translation(mGroups.get(groupPosition).questions.get(childPosition).qtitle)));

        } else {
            holder.tvChild.setText("");
        }
        if (mExamCollectListener != null){
            // Group and child positions are captured as finals at bind time, so the click reports
            // the row as it was last bound.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mExamCollectListener.childClick(groupPosition,childPosition);

                }
            });
        }
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return false;
    }

    class GroupViewHolder{
        ImageView imgGroup;
        ImageView imgRight;
        TextView tvGroup;
        View viewLine;
    }

    class ChildViewHolder{

        TextView tvChild;
        View viewLine;
    }

    public interface  ExamCollectListener{
        /**
         * Receives the group index and the child index inside that group.
         */
        void  childClick(int groupPosition,int poistion);
    }
}
