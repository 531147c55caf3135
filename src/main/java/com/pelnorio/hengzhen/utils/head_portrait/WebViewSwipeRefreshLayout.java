/*
 * A swipe-refresh container that stops intercepting a touch once the finger has moved more than 10
 * px vertically between down and up, leaving that gesture to the child.
 */
package com.pelnorio.hengzhen.utils.head_portrait;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class WebViewSwipeRefreshLayout extends SwipeRefreshLayout {

    /**
     * Y positions of the current gesture and their difference, written only on ACTION_DOWN and
     * ACTION_UP.
     */
    float last = 0f, start = 0f, total = 0f;

    public WebViewSwipeRefreshLayout(Context context) {
        super(context);
    }

    public WebViewSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean is = super.onInterceptTouchEvent(ev);

        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                start = ev.getY();
                total = 0f;
                break;
            case MotionEvent.ACTION_UP:
                last = ev.getY();
                total += last - start;
                break;
        }

        // total changes only on up, so this check acts then. For example, down at 100 and up at
        // 130 gives 30, which is over 10, so the event is not intercepted. Values from -10 to 10
        // keep the parent's decision.
        if (total > 10 || total < -10)
            is = false;

        // An intercepted event resets the tracking for the next gesture.
        if (is) {
            last = 0f;
            start = 0f;
            total = 0f;
        }

        return is;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
    }

    @Override
    public void setOnChildScrollUpCallback(@Nullable OnChildScrollUpCallback callback) {
        super.setOnChildScrollUpCallback(callback);

    }
}
