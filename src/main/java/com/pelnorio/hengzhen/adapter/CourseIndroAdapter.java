/*
 * Shows a course's introduction as a vertical run of images loaded by URL. Each row's root view is
 * the ImageView itself, and Glide fills it with disk caching of both the original and the resized
 * image. update replaces the shown list and refreshes everything.
 */
package com.pelnorio.hengzhen.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.pelnorio.hengzhen.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 课程介绍 图片 适配器
 */
public class CourseIndroAdapter extends RecyclerView.Adapter<CourseIndroAdapter.ViewHolder> {
    private Context mContext;
    private List<String> mImages;

    public CourseIndroAdapter(Context context, List<String> images) {
        mContext = context;
        mImages = images;
    }

    /**
     * Reuses the existing list object when there is one. A null argument leaves the list empty,
     * and a null field is replaced by a fresh list first.
     */
    public void update(List<String> images) {
        if (mImages == null) {
            mImages = new ArrayList<>();
        } else {
            mImages.clear();
        }
        if (images != null) {
            mImages.addAll(images);
        }
        // A full refresh, since the old and new lists aren't compared.
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.layout_course_indro_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // dontAnimate stops a fade from playing over recycled rows as the images load.
        Glide.with(mContext).load(mImages.get(position))
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .dontAnimate()
                .into(holder.imgIndro);
    }

    @Override
    public int getItemCount() {
        return mImages == null ? 0 : mImages.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView imgIndro;

        public ViewHolder(View itemView) {
            super(itemView);
            // Cast works only because the item layout's root element is an ImageView.
            imgIndro = (ImageView) itemView;
        }
    }
}
