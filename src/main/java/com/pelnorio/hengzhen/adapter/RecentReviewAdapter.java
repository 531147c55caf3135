/*
 * Lists recently reviewed item names, one text row per string in the given list. Each row's root
 * view is the TextView itself, and a null list shows no rows.
 */
package com.pelnorio.hengzhen.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelnorio.hengzhen.R;

import java.util.List;

/**
 * 最近复习 适配器
 */
public class RecentReviewAdapter extends RecyclerView.Adapter<RecentReviewAdapter.ViewHolder> {
    private Context mContext;
    private List<String> mData;

    public RecentReviewAdapter(Context context, List<String> data) {
        mContext = context;
        mData = data;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with the parent for layout params but not attached, since RecyclerView attaches
        // it.
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.layout_recent_review_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.tvName.setText(mData.get(position));
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvName;

        public ViewHolder(View itemView) {
            super(itemView);
            // Depends on the row layout's root element being a TextView.
            tvName = (TextView) itemView;
        }
    }
}
