/*
 * Shows a row of image tiles for a community post. Each string in the list is either an image URL
 * or a marker entry whose text ends with ReleaseCommunity.SelectImgToAdd, which is drawn as an
 * "add picture" tile. Data enters through the constructor, update or addDate, and onBindViewHolder
 * loads each entry with Glide and records its index in the ViewHolder. Taps on a tile or on its
 * delete icon go to the CommunityImgItemClickListener through that stored index, so setListener
 * must be called before any tap.
 */
package com.pelnorio.hengzhen.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.pelnorio.hengzhen.R;
import com.pelnorio.hengzhen.activity.ReleaseCommunity;
import com.pelnorio.hengzhen.utils.imgutil.GlideRoundTransform;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: recyclerview 适配器
 */

public class CommunityImgAdapter extends RecyclerView.Adapter<CommunityImgAdapter.ViewHolder> {
    /**
     * Holds the caller's list reference rather than a copy, so update clears and refills the same
     * list the caller passed in.
     */
    private List<String> mDataList;
    private Context mContext;
    /**
     * When true, bound image tiles show their delete icon; the add tile hides it in either case.
     */
    private Boolean ShowDelectIcon = false;

    public CommunityImgAdapter(List<String> listDatas, Context context, Boolean ShowDelectIcon) {
        mContext = context;
        mDataList = listDatas;
        this.ShowDelectIcon = ShowDelectIcon;
    }

    /**
     * Replaces all entries. The current list is emptied in place, or created when null, then
     * filled from imgDatas, and the whole view is refreshed.
     */
    public void update(List<String> imgDatas) {
        if (mDataList == null) {
            mDataList = new ArrayList<>();
        } else {
            mDataList.clear();
        }
        mDataList.addAll(imgDatas);
        notifyDataSetChanged();
    }

    /**
     * Appends imgDatas after the current entries without removing any, then refreshes the whole
     * list.
     */
    public void addDate(List<String> imgDatas) {
        if (mDataList == null) {
            mDataList = new ArrayList<>();
        }
        mDataList.addAll(imgDatas);
        notifyDataSetChanged();
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView imageAvatar;
        ImageView Iv_delete_img;
        TextView nameText, contentsText;
        /**
         * Index of the entry last bound to this holder, set by onBindViewHolder; both click
         * handlers read it at tap time, so it follows recycling.
         */
        public int position;

        public ViewHolder(View itemView) {
            super(itemView);
            imageAvatar = itemView.findViewById(R.id.horizontalImageView);
            Iv_delete_img = itemView.findViewById(R.id.Iv_delete_img);
            nameText = itemView.findViewById(R.id.horizontalTextViewName);
            contentsText = itemView.findViewById(R.id.horizontalTextViewContent);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes the whole list plus the tapped index, so the listener can work with
                    // the full set of images at that entry.
                    mImgClickListener.CommunityImgItemClick(mDataList, position);
                }
            });
            Iv_delete_img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mImgClickListener.DeleteImgItem(position);
                }
            });

        }

        public void setPosition(int position) {
            this.position = position;
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_community_img_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        String imgUrl = mDataList.get(position);
        if (ShowDelectIcon) {
            holder.Iv_delete_img.setVisibility(View.VISIBLE);
        }
        // Entries ending with the add marker get the local add icon, and their delete icon is
        // hidden.
        if (imgUrl.endsWith(ReleaseCommunity.SelectImgToAdd)) {
            int imgRes = R.mipmap.icon_add_tupain;
            Glide.with(mContext).load(imgRes).into(holder.imageAvatar);
            holder.Iv_delete_img.setVisibility(View.GONE);
        } else {
            // Other entries are cached on disk as both source and transformed results,
            // center-cropped, then rounded with a radius argument of 4, and drawn without
            // animation.
            Glide.with(mContext).load(imgUrl)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(R.mipmap.icon_default_person) //设置占位图
                    .transform(new CenterCrop(mContext), new GlideRoundTransform(mContext, 4))
                    .dontAnimate()
                    .into(holder.imageAvatar);
        }
        // Stored after the image load so taps on this holder report the entry it now shows.
        holder.setPosition(position);
    }

    @Override
    public int getItemCount() {
        return mDataList == null ? 0 : mDataList.size();
    }


    public CommunityImgItemClickListener mImgClickListener;

    public interface CommunityImgItemClickListener {
        void CommunityImgItemClick(List<String> StatusImg, int position);

        void DeleteImgItem(int position);
    }

    public void setListener(CommunityImgItemClickListener listener) {
        mImgClickListener = listener;
    }
}
