/*
 * Drives a collapsible course outline in which each CourseBean in allTagList is a section header
 * and its son list supplies the lessons beneath it. Whether each section is open lives in
 * mBooleanMap, and getItemCountForSection reports zero lessons for a closed section, so tapping a
 * header only flips that flag and refreshes. One lesson at a time is highlighted as the playing
 * one, tracked by DefaultSection and DefaultPosition. setData seeds these, and a tap on another
 * lesson moves the highlight and notifies the OnItemClickListener, which must be set before any
 * tap. No section footers are used.
 */
package com.pelnorio.hengzhen.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.pelnorio.hengzhen.R;
import com.pelnorio.hengzhen.bean.CourseDetailBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 课程目录 适配器
 */

public class CourseDirectoryAdapter extends SectionedRecyclerViewAdapter<CourseTitleHolder, CourseChildHolder, RecyclerView.ViewHolder> {
    private Context mContext;

    private LayoutInflater mInflater;
    public ArrayList<CourseDetailBean.ClassInfoBean.CourseBean> allTagList;
    /**
     * Maps a section index to its expanded flag; SparseBooleanArray returns false for a missing
     * index, so every section starts closed until it is set.
     */
    private SparseBooleanArray mBooleanMap;
    /**
     * Section and lesson index of the highlighted lesson; a DefaultSection of -1 means setData
     * opens no section.
     */
    private int DefaultPosition, DefaultSection;
    /**
     * The row view currently painted as playing, kept so a later tap can repaint it to the normal
     * color without a rebind.
     */
    private RelativeLayout CurrentPlayLay;

    public CourseDirectoryAdapter(Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        mBooleanMap = new SparseBooleanArray();
    }

    /**
     * Opens the default section, leaves any flags already set as they are, and redraws. Example:
     * setData(list, 1, 3) expands section 1 and highlights its fourth lesson.
     */
    public void setData(ArrayList<CourseDetailBean.ClassInfoBean.CourseBean> allTagList,
                        int DefaultSection, int DefaultPosition) {
        this.allTagList = allTagList;
        this.DefaultSection = DefaultSection;
        this.DefaultPosition = DefaultPosition;
        if (DefaultSection != -1) {
            mBooleanMap.put(DefaultSection, true);
        }
        notifyDataSetChanged();
    }


    @Override
    protected int getSectionCount() {
        return isEmpty(allTagList) ? 0 : allTagList.size();
    }


    /**
     * Returns the section's son count only when its flag is true, and zero when the section is
     * closed or its son list is null or empty. Example: a section with 5 lessons returns 0 while
     * closed and 5 after its header is tapped.
     */
    @Override
    protected int getItemCountForSection(final int section) {
        int itemSize = 0;

        if (allTagList.get(section).getSon() != null && allTagList.get(section).getSon().size() > 0) {
            itemSize = allTagList.get(section).getSon().size();
            if (itemSize >= 1 && !mBooleanMap.get(section)) {
                itemSize = 0;
            }

            if (section == 0 && mBooleanMap.get(section)) {
                itemSize = allTagList.get(section).getSon().size();
            }
            if (isEmpty(allTagList.get(section).getSon())) {
                itemSize = 0;
            }

        }


        return itemSize;
    }


    @Override
    protected boolean hasFooterInSection(int section) {
        return false;
    }


    @Override
    protected CourseTitleHolder onCreateSectionHeaderViewHolder(ViewGroup parent, int viewType) {
        return new CourseTitleHolder(mInflater.inflate(R.layout.hotel_title_item, parent, false));
    }


    @Override
    protected RecyclerView.ViewHolder onCreateSectionFooterViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    protected CourseChildHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        return new CourseChildHolder(mInflater.inflate(R.layout.hotel_desc_item, parent, false));
    }


    @Override
    protected void onBindSectionHeaderViewHolder(final CourseTitleHolder holder, final int section) {

        // Toggling the flag and calling notifyDataSetChanged makes the base adapter re-query
        // getItemCountForSection, which adds or removes that section's lessons.
        holder.CourseTitleLay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean isOpen = mBooleanMap.get(section);
                mBooleanMap.put(section, !isOpen);

                notifyDataSetChanged();
            }
        });
        holder.titleView.setText(allTagList.get(section).getName());
        // Shows an up arrow for an open section and a down arrow for a closed one.
        holder.openView.setBackgroundResource(mBooleanMap.get(section) ? R.mipmap.arrow_up : R.mipmap.arrow_down);

    }

    @Override
    protected void onBindSectionFooterViewHolder(RecyclerView.ViewHolder holder, int section) {

    }

    @Override
    protected void onBindItemViewHolder(final CourseChildHolder holder, final int section, final int position) {
        holder.descView.setText(allTagList.get(section).getSon().get(position).getName());
        Log.e("=====AAA===", "section=" + section + ",position=" + position);
        Log.e("=====BBB===", "section=" + DefaultSection + ",position=" + DefaultPosition);
        // Colors are reset to the defaults first because holders are reused; without this, a
        // recycled row could keep another lesson's highlight.
        holder.descView.setTextColor(mContext.getResources().getColor(R.color.color_333));
        holder.ItemLay.setBackgroundColor(mContext.getResources().getColor(R.color.color_F3F4F5));
        if (position == DefaultPosition && section == DefaultSection) {
            holder.ItemLay.setBackgroundColor(mContext.getResources().getColor(R.color.color_DFDFDF));
            // Remembers which view carries the highlight so the click handler can clear it
            // directly.
            CurrentPlayLay = holder.ItemLay;
        }
        holder.ItemLay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the lesson already highlighted does nothing. Otherwise the listener is
                // called first, then the stored indices and both row colors are switched in place.
                if (DefaultSection != section || DefaultPosition != position) {
                    onItemClickListener.onItemClick(section, position);
                    DefaultSection = section;
                    DefaultPosition = position;
                    if (CurrentPlayLay != null) {
                        CurrentPlayLay.setBackgroundColor(mContext.getResources().getColor(R.color.color_F3F4F5));
                    }
                    // The handler is attached to ItemLay, so the clicked view is that layout, and
                    // it is cast to RelativeLayout here.
                    RelativeLayout nowPlayLay = (RelativeLayout) view;
                    nowPlayLay.setBackgroundColor(mContext.getResources().getColor(R.color.color_DFDFDF));
                    CurrentPlayLay = nowPlayLay;
                }
            }
        });

        CourseDetailBean.ClassInfoBean.CourseBean.SonBean Data = allTagList.get(section).getSon().get(position);

        // islearn is read as a percent: 0 or less means not started, 100 or more means done, and
        // any value between is shown as a number. For example, 45 shows "45%" with the in-progress
        // color and icon.
        if (Data.getIslearn() <= 0) {
            holder.tvState.setText("未学习");
            holder.tvState.setTextColor(mContext.getResources().getColor(R.color.color_learn_unstudy));
            holder.imgState.setImageResource(R.mipmap.icon_learn_unstudy);
        } else if (Data.getIslearn() >= 100) {
            holder.tvState.setText("已完成");
            holder.tvState.setTextColor(mContext.getResources().getColor(R.color.color_learn_studyed));
            holder.imgState.setImageResource(R.mipmap.icon_learn_studyed);
        } else {
            holder.tvState.setText(Data.getIslearn() + "%");
            holder.tvState.setTextColor(mContext.getResources().getColor(R.color.color_learn_studying));
            holder.imgState.setImageResource(R.mipmap.icon_learn_studying);
        }


    }


    private OnItemClickListener onItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(int section, int position);
    }


    public void setOnItemClick(OnItemClickListener listener) {
        this.onItemClickListener = listener;

    }

    /**
     * Returns true for null as well as for an empty list, so callers can test the section and
     * lesson lists without a separate null check.
     */
    public static <D> boolean isEmpty(List<D> list) {
        return (list == null || list.isEmpty()) ? true : false;
    }

}
