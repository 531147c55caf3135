/*
 * Wraps one content view with a header above and a footer below, each a FrameLayout holding a
 * spinner. A vertical drag pulls the content down to refresh or pushes it up to load more.
 * startDragIfNeeded picks the mode and onDrag moves everything through setOffset. onRelease either
 * settles at the header or footer height and calls the matching listener, or slides back to zero.
 * mOffset is the one shared position that onLayout also reads, and touches are ignored while
 * refreshing or loading.
 */
package com.pelnorio.hengzhen.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * 下拉刷新 上拉加载更多
 */
public class SuperSwipeRefreshLayout extends ViewGroup {
    /**
     * The content moves half as far as the finger.
     */
    private static final float DRAG_RATE = 0.5f;
    private static final int MODE_NONE = 0, MODE_PULL = 1, MODE_PUSH = 2;

    /**
     * Found lazily by ensureTarget. The two containers are added in the constructor, so the other
     * child is taken as the content.
     */
    private View mTarget;
    private FrameLayout mHeadViewContainer;
    private FrameLayout mFooterViewContainer;
    private int mTouchSlop;
    private int mDefaultHeight;
    private float mInitialMotionX, mInitialMotionY;
    private int mMode = MODE_NONE;
    /**
     * Vertical shift of the content, header and footer in pixels. It is positive while pulled
     * down, negative while pushed up and zero at rest.
     */
    private int mOffset;
    /**
     * True once the current drag has passed the header or footer height, which means a release
     * will trigger.
     */
    private boolean mEnable;
    /**
     * Each setter clears the other flag when it turns one on, and either flag being true blocks
     * touch handling.
     */
    private boolean mRefreshing;
    private boolean mLoadMore;
    private ValueAnimator mAnimator;
    private OnPullRefreshListener mOnPullRefreshListener;
    private OnPushLoadMoreListener mOnPushLoadMoreListener;

    public SuperSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mDefaultHeight = (int) (50 * context.getResources().getDisplayMetrics().density);
        mHeadViewContainer = new FrameLayout(context);
        mFooterViewContainer = new FrameLayout(context);
        setHeaderView(createProgressView(context));
        setFooterView(createProgressView(context));
        addView(mHeadViewContainer);
        addView(mFooterViewContainer);
    }

    private View createProgressView(Context context) {
        ProgressBar progressBar = new ProgressBar(context);
        progressBar.setIndeterminate(true);
        // The spinner is three quarters of the default height, centred with equal margins. At
        // density 2, 100 px gives a 75 px spinner and 12 px margins.
        int size = mDefaultHeight * 3 / 4;
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(size, size, Gravity.CENTER);
        lp.topMargin = lp.bottomMargin = (mDefaultHeight - size) / 2;
        progressBar.setLayoutParams(lp);
        return progressBar;
    }

    private void setHeaderView(View child) {
        mHeadViewContainer.removeAllViews();
        mHeadViewContainer.addView(child, headerParams(child));
    }

    private void setFooterView(View child) {
        mFooterViewContainer.removeAllViews();
        mFooterViewContainer.addView(child, headerParams(child));
    }

    private FrameLayout.LayoutParams headerParams(View child) {
        ViewGroup.LayoutParams lp = child.getLayoutParams();
        // A child's own FrameLayout params are kept. Otherwise the child fills the width at the
        // default height, or at its own positive height.
        if (lp instanceof FrameLayout.LayoutParams) {
            return (FrameLayout.LayoutParams) lp;
        }
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, mDefaultHeight, Gravity.CENTER);
        if (lp != null && lp.height > 0) {
            params.height = lp.height;
        }
        return params;
    }

    public void setOnPullRefreshListener(OnPullRefreshListener listener) {
        mOnPullRefreshListener = listener;
    }

    public void setOnPushLoadMoreListener(OnPushLoadMoreListener listener) {
        mOnPushLoadMoreListener = listener;
    }

    public boolean isRefreshing() {
        return mRefreshing;
    }

    public void setRefreshing(boolean refreshing) {
        // An unchanged value starts no animation. The listener is never called from here, only
        // after a drag release.
        if (refreshing == mRefreshing) {
            return;
        }
        mRefreshing = refreshing;
        if (refreshing) {
            mLoadMore = false;
        }
        // Slides to the header height so the spinner shows, or back to zero to hide it.
        animateOffsetTo(refreshing ? getHeaderHeight() : 0, null);
    }

    public void setLoadMore(boolean loadMore) {
        if (loadMore == mLoadMore) {
            return;
        }
        mLoadMore = loadMore;
        if (loadMore) {
            mRefreshing = false;
        }
        animateOffsetTo(loadMore ? -getFooterHeight() : 0, null);
    }

    private int getHeaderHeight() {
        int h = mHeadViewContainer.getMeasuredHeight();
        // Falls back to the default height before the first measure, while the measured height is
        // still zero.
        return h > 0 ? h : mDefaultHeight;
    }

    private int getFooterHeight() {
        int h = mFooterViewContainer.getMeasuredHeight();
        return h > 0 ? h : mDefaultHeight;
    }

    private void ensureTarget() {
        if (mTarget != null) {
            return;
        }
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Cached after the first find, so the content is not picked again if children change
            // later.
            if (child != mHeadViewContainer && child != mFooterViewContainer) {
                mTarget = child;
                break;
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(width, height);
        ensureTarget();
        if (mTarget != null) {
            mTarget.measure(MeasureSpec.makeMeasureSpec(width - getPaddingLeft() - getPaddingRight(), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(height - getPaddingTop() - getPaddingBottom(), MeasureSpec.EXACTLY));
        }
        int w = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
        // An unspecified height lets each container take its content's natural height, which is
        // about the default height for the built-in spinner.
        int h = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        mHeadViewContainer.measure(w, h);
        mFooterViewContainer.measure(w, h);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        ensureTarget();
        if (mTarget != null) {
            // Re-applies mOffset so a layout pass during a drag or hold keeps the shift that
            // setOffset made.
            int top = getPaddingTop() + mOffset;
            mTarget.layout(getPaddingLeft(), top, width - getPaddingRight(), top + height - getPaddingTop() - getPaddingBottom());
        }
        int headH = mHeadViewContainer.getMeasuredHeight();
        // The header sits just above the content's top edge. At offset 0 it lies outside the view
        // (top -headH) and slides in as the offset grows.
        mHeadViewContainer.layout(0, mOffset - headH, width, mOffset);
        // The footer sits just below the bottom edge and comes into view as the offset turns
        // negative.
        mFooterViewContainer.layout(0, height + mOffset, width, height + mOffset + mFooterViewContainer.getMeasuredHeight());
    }

    private void setOffset(int offset) {
        // Moves the views by the change only, without a layout pass. onLayout reaches the same
        // positions from mOffset.
        int delta = offset - mOffset;
        if (delta == 0) {
            return;
        }
        mOffset = offset;
        if (mTarget != null) {
            mTarget.offsetTopAndBottom(delta);
        }
        mHeadViewContainer.offsetTopAndBottom(delta);
        mFooterViewContainer.offsetTopAndBottom(delta);
        invalidate();
    }

    private void animateOffsetTo(int to, final Runnable end) {
        // Cancelling an animator still runs its end callback, so the callbacks below recheck
        // mRefreshing and mLoadMore before calling a listener.
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        mAnimator = ValueAnimator.ofInt(mOffset, to);
        mAnimator.setDuration(300);
        mAnimator.setInterpolator(new DecelerateInterpolator());
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setOffset((Integer) animation.getAnimatedValue());
            }
        });
        mAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (end != null) {
                    end.run();
                }
            }
        });
        mAnimator.start();
    }

    private boolean startDragIfNeeded(float x, float y) {
        float dy = y - mInitialMotionY;
        // A drag needs movement past the touch slop, more vertical than horizontal, and a content
        // view.
        if (Math.abs(dy) <= mTouchSlop || Math.abs(dy) < Math.abs(x - mInitialMotionX) || mTarget == null) {
            return false;
        }
        // Pull needs a refresh listener and content already at its top. Push needs a load-more
        // listener and content at its bottom.
        if (dy > 0 && mOnPullRefreshListener != null && !mTarget.canScrollVertically(-1)) {
            mMode = MODE_PULL;
        } else if (dy < 0 && mOnPushLoadMoreListener != null && !mTarget.canScrollVertically(1)) {
            mMode = MODE_PUSH;
        } else {
            return false;
        }
        // Measuring restarts from this point so the drag begins at zero instead of jumping by the
        // slop distance.
        mInitialMotionY = y;
        mEnable = false;
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        return true;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        ensureTarget();
        // Touches pass to the children while busy or when there is no content.
        if (!isEnabled() || mRefreshing || mLoadMore || mTarget == null) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mMode = MODE_NONE;
                mInitialMotionX = ev.getX();
                mInitialMotionY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (mMode == MODE_NONE) {
                    startDragIfNeeded(ev.getX(), ev.getY());
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mMode = MODE_NONE;
                break;
        }
        // Once a mode is set, the rest of the gesture is taken from the content and goes to
        // onTouchEvent.
        return mMode != MODE_NONE;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!isEnabled() || mRefreshing || mLoadMore) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mMode = MODE_NONE;
                mInitialMotionX = ev.getX();
                mInitialMotionY = ev.getY();
                // Claims the gesture when no child took the down event, so later moves arrive
                // here.
                return true;
            case MotionEvent.ACTION_MOVE:
                if (mMode == MODE_NONE && !startDragIfNeeded(ev.getX(), ev.getY())) {
                    return true;
                }
                // Finger distance is halved, so 240 px below the start gives an offset of 120.
                onDrag((int) ((ev.getY() - mInitialMotionY) * DRAG_RATE));
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                onRelease();
                return true;
        }
        return true;
    }

    private void onDrag(int distance) {
        if (mMode == MODE_PULL) {
            // Clamped to 0 so moving back above the start cannot push the content up in pull mode.
            // A 100 px header needs 200 px of finger travel to enable.
            distance = Math.max(0, distance);
            setOffset(distance);
            mEnable = distance >= getHeaderHeight();
        } else if (mMode == MODE_PUSH) {
            // Mirror of pull: the upward distance is made positive for the threshold test and
            // applied as a negative offset.
            distance = Math.max(0, -distance);
            setOffset(-distance);
            mEnable = distance >= getFooterHeight();
        }
    }

    private void onRelease() {
        // The mode is read before the reset so the branches below still know which drag ended.
        int mode = mMode;
        mMode = MODE_NONE;
        if (mode == MODE_PULL && mEnable) {
            // Set before the slide so touches are blocked at once. The listener fires only after
            // the header has settled.
            mRefreshing = true;
            animateOffsetTo(getHeaderHeight(), new Runnable() {
                @Override
                public void run() {
                    if (mRefreshing && mOnPullRefreshListener != null) {
                        mOnPullRefreshListener.onRefresh();
                    }
                }
            });
        } else if (mode == MODE_PUSH && mEnable) {
            mLoadMore = true;
            animateOffsetTo(-getFooterHeight(), new Runnable() {
                @Override
                public void run() {
                    if (mLoadMore && mOnPushLoadMoreListener != null) {
                        mOnPushLoadMoreListener.onLoadMore();
                    }
                }
            });
        } else if (mode != MODE_NONE) {
            // A drag that missed the threshold slides back to rest. A gesture with no mode moves
            // nothing.
            animateOffsetTo(0, null);
        }
        mEnable = false;
    }

    @Override
    public void requestDisallowInterceptTouchEvent(boolean b) {
        // 子控件滑动时仍需判断是否下拉/上拉，只转给上层
        if (getParent() != null) {
            // Because super is not called, the flag that would stop onInterceptTouchEvent here is
            // never set.
            getParent().requestDisallowInterceptTouchEvent(b);
        }
    }

    public interface OnPullRefreshListener {
        /**
         * Called once the header has settled. It stays open until setRefreshing(false).
         */
        void onRefresh();
    }

    public interface OnPushLoadMoreListener {
        /**
         * Called once the footer has settled. It stays open until setLoadMore(false).
         */
        void onLoadMore();
    }
}
