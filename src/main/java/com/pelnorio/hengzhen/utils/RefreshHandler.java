/*
 * Forwards a SuperSwipeRefreshLayout's pull-to-refresh and push-to-load-more callbacks to one
 * OnActionListener. The constructor registers both layout listeners once, and each reads mListener
 * only when its event fires. The page can therefore set or replace its listener later. Events that
 * arrive while the listener is null are dropped.
 */
package com.pelnorio.hengzhen.utils;

import com.pelnorio.hengzhen.view.SuperSwipeRefreshLayout;

/**
 * 下拉刷新 / 上拉加载更多事件转发给页面
 */
public class RefreshHandler {

    public interface OnActionListener {
        void onRefresh();

        void onLoadMore();
    }

    private OnActionListener mListener;

    public RefreshHandler(SuperSwipeRefreshLayout layout) {
        layout.setOnPullRefreshListener(new SuperSwipeRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onRefresh() {
                if (mListener != null) {
                    mListener.onRefresh();
                }
            }
        });
        layout.setOnPushLoadMoreListener(new SuperSwipeRefreshLayout.OnPushLoadMoreListener() {
            @Override
            public void onLoadMore() {
                if (mListener != null) {
                    mListener.onLoadMore();
                }
            }
        });
    }

    public void setOnActionListener(OnActionListener listener) {
        mListener = listener;
    }
}
