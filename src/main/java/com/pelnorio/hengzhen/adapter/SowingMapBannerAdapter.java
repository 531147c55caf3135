/*
 * Feeds a RecyclerView with banner images. Each BannerBean in the supplied list becomes one
 * inflated item whose root view is an ImageView. Glide fills that view from the bean's slider_img,
 * and a tap hands the same bean back through BannerClickListener. The list and the listener are
 * fixed at construction, and the list is kept by reference.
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
import com.pelnorio.hengzhen.bean.BannerBean;

import java.util.List;

/**
 * 首页轮播图 适配器
 */
public class SowingMapBannerAdapter extends RecyclerView.Adapter<SowingMapBannerAdapter.ViewHolder> {
    private Context mContext;
    /**
     * May be null, in which case getItemCount reports zero and no item is ever bound.
     */
    private List<BannerBean> mBanners;
    private BannerClickListener mListener;

    public SowingMapBannerAdapter(Context context, List<BannerBean> banners, BannerClickListener listener) {
        mContext = context;
        mBanners = banners;
        mListener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.layout_sowing_map_banner_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Captured as final so the click handler reports the bean bound at this position; a
        // recycled holder gets a fresh handler on every rebind.
        final BannerBean bannerBean = mBanners.get(position);
        Glide.with(mContext).load(bannerBean.slider_img)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .centerCrop()
                .into(holder.imgBanner);
        holder.imgBanner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.bannerClick(bannerBean);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mBanners == null ? 0 : mBanners.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView imgBanner;

        public ViewHolder(View itemView) {
            super(itemView);
            // The cast requires the root of layout_sowing_map_banner_item to be an ImageView.
            imgBanner = (ImageView) itemView;
        }
    }

    public interface BannerClickListener {
        void bannerClick(BannerBean bannerBean);
    }
}
