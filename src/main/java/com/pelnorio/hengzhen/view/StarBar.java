/*
 * Draws a row of five stars and fills them from left to right up to a fractional mark. buildStar
 * rebuilds each star into the shared path. The path is painted grey, then painted gold again
 * through a clip whose width matches that star's share of the mark.
 */
package com.pelnorio.hengzhen.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * 星级显示（难度系数）
 */
public class StarBar extends View {
    private static final int STAR_COUNT = 5;
    private int mStarSize;
    private int mStarDistance;
    private float mStarMark = 0.0f;
    private Paint mEmptyPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint mFillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Path mPath = new Path();

    public StarBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        mStarSize = (int) (14 * density);
        mStarDistance = (int) (4 * density);
        mEmptyPaint.setColor(0xFFDDDDDD);
        mFillPaint.setColor(0xFFFFB400);
    }

    public void setStarMark(float mark) {
        // Clamped to 0..5, so 7 becomes 5 and -1 becomes 0.
        mStarMark = Math.max(0, Math.min(STAR_COUNT, mark));
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Asks for five stars and four gaps plus padding. At density 2 that is 5*28 + 4*8 = 172 px
        // before padding.
        int w = mStarSize * STAR_COUNT + mStarDistance * (STAR_COUNT - 1) + getPaddingLeft() + getPaddingRight();
        int h = mStarSize + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(w, widthMeasureSpec), resolveSize(h, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Stars shrink to fit a shorter height but keep the fixed gap. Only the height can shrink
        // them.
        int size = Math.min(mStarSize, getHeight() - getPaddingTop() - getPaddingBottom());
        if (size <= 0) {
            return;
        }
        float top = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom() - size) / 2f;
        for (int i = 0; i < STAR_COUNT; i++) {
            float left = getPaddingLeft() + i * (size + mStarDistance);
            buildStar(left, top, size);
            canvas.drawPath(mPath, mEmptyPaint);
            // Fraction of this star to fill. With a mark of 3.5, stars 0 to 2 get 1, star 3 gets
            // 0.5, and star 4 gets -0.5 and stays empty.
            float fill = Math.min(1f, mStarMark - i);
            if (fill > 0) {
                canvas.save();
                canvas.clipRect(left, top, left + size * fill, top + size);
                canvas.drawPath(mPath, mFillPaint);
                canvas.restore();
            }
        }
    }

    private void buildStar(float left, float top, float size) {
        mPath.reset();
        float cx = left + size / 2f, cy = top + size / 2f;
        float outer = size / 2f, inner = outer * 0.4f;
        // Ten points alternate between the outer and inner radius, 36 degrees apart, starting at
        // the top. The result is a five-pointed star whose inner corners sit at 40% of the outer
        // radius.
        for (int i = 0; i < 10; i++) {
            double angle = Math.PI / 5 * i - Math.PI / 2;
            float r = i % 2 == 0 ? outer : inner;
            float x = (float) (cx + r * Math.cos(angle));
            float y = (float) (cy + r * Math.sin(angle));
            if (i == 0) {
                mPath.moveTo(x, y);
            } else {
                mPath.lineTo(x, y);
            }
        }
        mPath.close();
    }
}
