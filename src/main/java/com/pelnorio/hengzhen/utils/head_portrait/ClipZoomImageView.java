/*
 * Shows an image that the user can pinch to zoom and drag behind a centered square crop area.
 * After each new drawable, onGlobalLayout scales the image so its shorter side fills the square
 * and centers it. Touch events then change the shared matrix through the pan and pinch handlers,
 * and every change passes through applyMatrix, which shifts the image back when an edge moves
 * inside the square. clip() renders the view and cuts out that same square.
 */
package com.pelnorio.hengzhen.utils.head_portrait;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

/**
 * 可缩放、拖动的图片，图片始终覆盖中间的正方形裁切区域
 */
public class ClipZoomImageView extends ImageView implements ViewTreeObserver.OnGlobalLayoutListener {

    /**
     * The only transform applied to the image; it only ever receives scales and translations,
     * which is what getScale relies on.
     */
    private final Matrix mMatrix = new Matrix();
    private final ScaleGestureDetector mScaleDetector;
    private final GestureDetector mGestureDetector;
    private GestureDetector.OnGestureListener mTapListener;
    private int mHorizontalPadding;
    private boolean mInitialized;
    /**
     * Scale set at layout; zoom is kept between this and four times it.
     */
    private float mInitScale = 1f;
    private float mLastX, mLastY;
    /**
     * Pointer count seen on the previous touch event; a change re-bases the drag origin so the
     * image does not jump.
     */
    private int mLastPointerCount;

    public ClipZoomImageView(Context context) {
        super(context);
        setScaleType(ScaleType.MATRIX);
        mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float scale = getScale();
                float factor = detector.getScaleFactor();
                // Clamp the new scale; e.g. at 0.88 with factor 1.1 the target is 0.968, while at
                // the 4x cap further growth gives a ratio of 1.
                float target = Math.max(mInitScale, Math.min(mInitScale * 4, scale * factor));
                // Scaling by the ratio around the fingers' focus point keeps the spot under them
                // in place.
                mMatrix.postScale(target / scale, target / scale, detector.getFocusX(), detector.getFocusY());
                applyMatrix();
                return true;
            }
        });
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                // Only a confirmed single tap, not one that is part of a double tap, reaches the
                // listener; with none set the tap is not consumed.
                return mTapListener != null && mTapListener.onSingleTapUp(e);
            }
        });
    }

    public void setHorizontalPadding(int px) {
        mHorizontalPadding = px;
    }

    public void onSingleTap(GestureDetector.OnGestureListener listener) {
        mTapListener = listener;
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // Clearing the flag and requesting layout makes onGlobalLayout fit the new image.
        mInitialized = false;
        requestLayout();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        getViewTreeObserver().removeOnGlobalLayoutListener(this);
    }

    @Override
    public void onGlobalLayout() {
        Drawable d = getDrawable();
        // Skip until a drawable is present and the view has been measured, and run only once per
        // drawable.
        if (mInitialized || d == null || getWidth() == 0) {
            return;
        }
        int side = getWidth() - 2 * mHorizontalPadding;
        int dw = d.getIntrinsicWidth();
        int dh = d.getIntrinsicHeight();
        // The larger of the two ratios makes the shorter image side fill the square; e.g. side 880
        // and a 2000x1000 image give max(0.44, 0.88) = 0.88, so 1760x880.
        mInitScale = Math.max(side * 1f / dw, side * 1f / dh);
        mMatrix.reset();
        mMatrix.postScale(mInitScale, mInitScale);
        // Centering in the view also centers the image on the square.
        mMatrix.postTranslate((getWidth() - dw * mInitScale) / 2, (getHeight() - dh * mInitScale) / 2);
        setImageMatrix(mMatrix);
        mInitialized = true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (getDrawable() == null) {
            return true;
        }
        mGestureDetector.onTouchEvent(event);
        mScaleDetector.onTouchEvent(event);
        // Average of all pointer positions, so a two-finger pinch also pans by the movement of
        // their centroid.
        float x = 0, y = 0;
        int count = event.getPointerCount();
        for (int i = 0; i < count; i++) {
            x += event.getX(i);
            y += event.getY(i);
        }
        x /= count;
        y /= count;
        if (count != mLastPointerCount) {
            mLastX = x;
            mLastY = y;
            mLastPointerCount = count;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                mMatrix.postTranslate(x - mLastX, y - mLastY);
                applyMatrix();
                mLastX = x;
                mLastY = y;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Reset so the next gesture re-bases its origin on its first event.
                mLastPointerCount = 0;
                break;
        }
        return true;
    }

    /**
     * 裁切出中间正方形区域
     */
    public Bitmap clip() {
        // Renders the whole view, then cuts out the square at the same place ClipImageBorderView
        // outlines when both views share width, height and padding.
        Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        draw(new Canvas(bitmap));
        int side = getWidth() - 2 * mHorizontalPadding;
        return Bitmap.createBitmap(bitmap, mHorizontalPadding, (getHeight() - side) / 2, side, side);
    }

    private float getScale() {
        float[] values = new float[9];
        mMatrix.getValues(values);
        // Valid as the uniform scale because the matrix never holds a rotation or skew.
        return values[Matrix.MSCALE_X];
    }

    /**
     * 限制边界，保证裁切区域内没有空白，再应用矩阵
     */
    private void applyMatrix() {
        Drawable d = getDrawable();
        RectF rect = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        mMatrix.mapRect(rect);
        int side = getWidth() - 2 * mHorizontalPadding;
        float left = mHorizontalPadding, right = getWidth() - mHorizontalPadding;
        float top = (getHeight() - side) / 2f, bottom = top + side;
        // If an edge sits inside the square, move it back to the square's edge; e.g. left bound
        // 100 and image left 150 give dx = -50.
        float dx = rect.left > left ? left - rect.left : rect.right < right ? right - rect.right : 0;
        float dy = rect.top > top ? top - rect.top : rect.bottom < bottom ? bottom - rect.bottom : 0;
        mMatrix.postTranslate(dx, dy);
        setImageMatrix(mMatrix);
    }
}
