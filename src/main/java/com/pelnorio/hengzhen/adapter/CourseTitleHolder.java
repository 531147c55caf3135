package com.pelnorio.hengzhen.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.pelnorio.hengzhen.R;

/**
 * 课程目录 章节头部
 */
public class CourseTitleHolder extends RecyclerView.ViewHolder {
    public View CourseTitleLay;
    public TextView titleView;
    public View openView;

    /**
     * The three views are found once per holder. An id missing from the layout leaves its field
     * null.
     */
    public CourseTitleHolder(View itemView) {
        super(itemView);
        CourseTitleLay = itemView.findViewById(R.id.CourseTitleLay);
        titleView = itemView.findViewById(R.id.titleView);
        openView = itemView.findViewById(R.id.openView);
    }
}
