/*
 * Registers itself as a global layout listener on the given root view when constructed. On each
 * layout pass it compares the visible window frame with the root height to decide whether the
 * keyboard is shown. mIsOpened remembers the last state, so listeners hear only about changes.
 */
package com.pelnorio.hengzhen.utils;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import java.util.ArrayList;
import java.util.List;

/**
 * 通过根布局可见区域的变化监听软键盘弹出/收起
 */
public class SoftKeyboardStateHelper implements ViewTreeObserver.OnGlobalLayoutListener {

    public interface SoftKeyboardStateListener {
        void onSoftKeyboardOpened(int keyboardHeightInPx);

        void onSoftKeyboardClosed();
    }

    private final List<SoftKeyboardStateListener> mListeners = new ArrayList<>();
    private final View mRootView;
    private boolean mIsOpened;

    public SoftKeyboardStateHelper(View activityRootView) {
        mRootView = activityRootView;
        mRootView.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    public void addSoftKeyboardStateListener(SoftKeyboardStateListener listener) {
        mListeners.add(listener);
    }

    @Override
    public void onGlobalLayout() {
        Rect r = new Rect();
        mRootView.getWindowVisibleDisplayFrame(r);
        int rootHeight = mRootView.getRootView().getHeight();
        int heightDiff = rootHeight - r.bottom;
        // A gap above a quarter of the root height counts as open. With a 1920 px root and a
        // visible bottom at 1100, the gap is 820, which exceeds 480, so listeners get 820. A later
        // gap of 0 reports closed.
        if (!mIsOpened && heightDiff > rootHeight / 4) {
            mIsOpened = true;
            for (SoftKeyboardStateListener l : mListeners) {
                l.onSoftKeyboardOpened(heightDiff);
            }
        } else if (mIsOpened && heightDiff <= rootHeight / 4) {
            mIsOpened = false;
            for (SoftKeyboardStateListener l : mListeners) {
                l.onSoftKeyboardClosed();
            }
        }
    }
}
