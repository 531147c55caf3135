/*
 * Shows the question bank's function cards as swipeable pages of up to four. The caller passes the
 * cards already split into one list per page, and each page item reuses one inflated layout with
 * four slots. Binding fills a slot's image and label from a card, or hides unused slots. Tapping a
 * visible slot reports that card to the CardClickListener.
 */
package com.pelnorio.hengzhen.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelnorio.hengzhen.R;
import com.pelnorio.hengzhen.bean.CardBannerBean;

import java.util.List;

/**
 * 题库首页功能卡片 适配器，每页 4 个
 */
public class CardBannerAdapter extends RecyclerView.Adapter<CardBannerAdapter.ViewHolder> {
    /**
     * The page layout's root must have at least this many child ViewGroups, each with an ImageView
     * at index 0 and a TextView at index 1.
     */
    private static final int PAGE_SIZE = 4;
    /**
     * One inner list per page. The adapter never splits or checks sizes, so an inner list longer
     * than four shows only its first four cards.
     */
    private List<List<CardBannerBean>> mData;
    private Context mContext;
    private CardClickListener mListener;

    public CardBannerAdapter(List<List<CardBannerBean>> data, Context context, CardClickListener listener) {
        mData = data;
        mContext = context;
        mListener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.layout_card_banner_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Example: six cards given as pages [4, 2]. Page 1 fills slots 0 and 1 and hides slots 2
        // and 3.
        List<CardBannerBean> cards = mData.get(position);
        ViewGroup page = (ViewGroup) holder.itemView;
        for (int i = 0; i < PAGE_SIZE; i++) {
            ViewGroup card = (ViewGroup) page.getChildAt(i);
            if (i >= cards.size()) {
                // INVISIBLE rather than GONE keeps the empty slots' space, so the two shown cards
                // stay in the same spots as on a full page.
                card.setVisibility(View.INVISIBLE);
                // Clears any listener left from a recycled page, so a hidden slot can't report a
                // card from another page.
                card.setOnClickListener(null);
                continue;
            }
            final CardBannerBean bean = cards.get(i);
            card.setVisibility(View.VISIBLE);
            ((ImageView) card.getChildAt(0)).setImageResource(bean.imgResid);
            ((TextView) card.getChildAt(1)).setText(bean.name);
            card.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Checked on each tap, so a null listener just makes the cards inert.
                    if (mListener != null) {
                        mListener.clickItem(bean);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // A null page list shows no pages instead of failing.
        return mData == null ? 0 : mData.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(View itemView) {
            super(itemView);
        }
    }

    public interface CardClickListener {
        void clickItem(CardBannerBean bannerBean);
    }
}
