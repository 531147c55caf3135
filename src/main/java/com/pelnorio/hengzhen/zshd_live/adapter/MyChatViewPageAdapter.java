/*
 * Pager over a list of prebuilt views: each page's view is added to the container when
 * instantiated and removed when destroyed. The view itself serves as the page key. The list is
 * held by reference, and views stay in it, so a page returns as the same view when paged back to.
 */
package com.pelnorio.hengzhen.zshd_live.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

/**
 * 表情分页
 */
public class MyChatViewPageAdapter extends PagerAdapter {

    private ArrayList<View> mPages;

    public MyChatViewPageAdapter(ArrayList<View> pages) {
        this.mPages = pages;
    }

    @Override
    public int getCount() {
        return mPages.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Identity comparison works because instantiateItem returns the page view itself as the
        // key.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        container.addView(mPages.get(position));
        return mPages.get(position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(mPages.get(position));
    }
}
