/*
 * Stacks a zoomable image view under a crop-border overlay, both filling the layout, and keeps the
 * same horizontal padding in both so the border and the clipped area line up. The constructor
 * derives that padding from the screen width; init can replace it, hide the border and pass on a
 * single-tap listener, and clip hands off to the zoom view.
 */
package com.pelnorio.hengzhen.utils.head_portrait;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.WindowManager;
import android.widget.RelativeLayout;

public class ClipImageLayout extends RelativeLayout {

    private ClipZoomImageView mZoomImageView;
    private ClipImageBorderView mClipImageView;

    private int mHorizontalPadding = 20;

    public ClipImageLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        mZoomImageView = new ClipZoomImageView(context);
        mClipImageView = new ClipImageBorderView(context);

        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);

        this.addView(mZoomImageView, lp);
        // Added second, the border view draws above the image.
        this.addView(mClipImageView, lp);
        // 水平边距取屏幕宽度的十分之一
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        // A 1080-pixel-wide screen gives a padding of 108.
        mHorizontalPadding = dm.widthPixels / 10;
        mZoomImageView.setHorizontalPadding(mHorizontalPadding);
        mClipImageView.setHorizontalPadding(mHorizontalPadding);
    }

    public void init(boolean hideClipView, int mPadding, GestureDetector.OnGestureListener listener) {
        if (hideClipView)
            mClipImageView.setVisibility(GONE);
        // The given padding replaces the screen-derived one and is passed to both child views.
        mHorizontalPadding = mPadding;
        mZoomImageView.setHorizontalPadding(mHorizontalPadding);
        mClipImageView.setHorizontalPadding(mHorizontalPadding);
        if (listener != null) {
            mZoomImageView.onSingleTap(listener);
        }
    }

    /**
     * 设置待裁切的图片
     */
    public void setBitmap(Bitmap bitmap) {
        if (bitmap != null)
            mZoomImageView.setImageBitmap(bitmap);
    }

    /**
     * 裁切图片
     *
     */
    public Bitmap clip() {
        return mZoomImageView.clip();
    }
}
