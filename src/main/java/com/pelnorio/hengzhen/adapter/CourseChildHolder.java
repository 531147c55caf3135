/*
 * Holds the row views of one lesson entry in the course catalog: its description text, the row
 * container, and a state label and icon. They are looked up once when the holder is created so
 * binding code can reuse them.
 */
package com.pelnorio.hengzhen.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelnorio.hengzhen.R;

/**
 * 课程目录 课时条目
 */
public class CourseChildHolder extends RecyclerView.ViewHolder {
    public TextView descView;
    public RelativeLayout ItemLay;
    public TextView tvState;
    public ImageView imgState;

    public CourseChildHolder(View itemView) {
        super(itemView);
        // Each of these is null if the inflated row layout lacks that id.
        descView = itemView.findViewById(R.id.descView);
        ItemLay = itemView.findViewById(R.id.ItemLay);
        tvState = itemView.findViewById(R.id.tvState);
        imgState = itemView.findViewById(R.id.imgState);
    }
}
