/*
 * A frame layout the user can drag around inside a parent RelativeLayout and can also tap. Its
 * bounds start as the screen size from SystemUtil with the status bar height removed, and
 * notityParentWH can replace them. During a move it shifts the left and top margins by the
 * finger's offset since ACTION_DOWN and skips any step that would cross a bound. ACTION_UP decides
 * whether the gesture was a click and calls the listener if so.
 */
package com.pelnorio.hengzhen.zshd_live.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.pelnorio.hengzhen.utils.SystemUtil;

public class FreeMoveView extends FrameLayout {
    private int l;
    private int t;
    private int r;
    private int b;
    private long startTime = 0;
    private long endTime = 0;
    private float startX = 0;
    private float startY = 0;
    private boolean isclick;
    private MyClickListener myClickListener;
    private static final String TAG = "FreeMoveView";
    private int statusBarHeight1=-1;
    private int[] parentWH;

    public FreeMoveView(Context context) {
        this(context, null);
    }

    public FreeMoveView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public FreeMoveView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        SystemUtil systemUtil = new SystemUtil(context);
        parentWH = systemUtil.screenSize();
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            statusBarHeight1 = getResources().getDimensionPixelSize(resourceId);
        }
        // The usable height excludes the status bar, so a 1920-pixel screen with a 72-pixel bar
        // gives 1848.
        parentWH[1] = parentWH[1] - statusBarHeight1;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // The coordinates are relative to this view, which moves with the finger, so
                // startX is never updated. For example, a down at x=50 and a move to x=60 shift
                // the view by 10, which puts the finger back at x=50 inside the view.
                startX = event.getX();
                startY = event.getY();
                isclick = false;
                startTime = System.currentTimeMillis();
                break;
            case MotionEvent.ACTION_MOVE:
                float mDetX = event.getX() - this.startX;
                float mDetY = event.getY() - this.startY;
                if (mDetX != 0 || mDetY != 0) {
                    l = (int) (getLeft() + mDetX);
                    t = (int) (getTop() + mDetY);
                    r = l + getWidth();
                    b = t + getHeight();
                    Log.i(TAG, "onTouchEvent: l = " + l + ", t = " + t + ", r = " + r + ", b = " + b);
                    if (parentWH != null) {
                        // The whole step is dropped if any edge would leave the bounds. With a
                        // width of 1080 and a view 200 wide, a left of 900 gives a right of 1100,
                        // so the view does not move.
                        if (l < 0 || r > parentWH[0] || t <0 || b > parentWH[1]) {
                            break;
                        }
                    }
                    RelativeLayout.LayoutParams lpFeedback = (RelativeLayout.LayoutParams) getLayoutParams();
                    lpFeedback.leftMargin = (int) (getLeft() + mDetX);
                    lpFeedback.topMargin = (int) (getTop() + mDetY);
                    // Removing ALIGN_PARENT_RIGHT lets leftMargin decide the horizontal position.
                    lpFeedback.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);
                    setLayoutParams(lpFeedback);
                }
                break;
            case MotionEvent.ACTION_UP:
                endTime = System.currentTimeMillis();
                // a short touch or one without movement counts as a click
                if (endTime - startTime >= 100 && (event.getX() != startX || event.getY() != startY)) {
                    isclick = false;
                } else {
                    isclick = true;
                    if (myClickListener!=null){
                        myClickListener.onClick(this);
                    }
                }
                break;
        }
        // Consuming every event keeps the MOVE and UP events of the gesture coming to this view.
        return true;
    }

    /**
     * wh holds the width and then the height, which become the limits for the right and bottom
     * edges during moves.
     */
    public void notityParentWH(int[] wh) {
        this.parentWH = wh;
        Log.i(TAG, "notityParentWH: w = " + wh[0] + ", h = " + wh[1]);
    }

    public void setMyClickListener(MyClickListener myClickListener) {
        this.myClickListener = myClickListener;
    }

    public interface MyClickListener{
        void onClick(View v);
    }

}
