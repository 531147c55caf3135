/*
 * Draws a static white disc with a thin light ring on its edge, centred in the view. No state
 * changes after construction.
 */
package com.pelnorio.hengzhen.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;

import com.pelnorio.hengzhen.R;

/**
 * 完成度圆环底图
 */
public class CompletedView extends View {
    private Paint mCirclePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint mRingPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float mStrokeWidth;

    public CompletedView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mStrokeWidth = 2 * context.getResources().getDisplayMetrics().density;
        mCirclePaint.setColor(ContextCompat.getColor(context, R.color.white));
        mRingPaint.setStyle(Paint.Style.STROKE);
        mRingPaint.setStrokeWidth(mStrokeWidth);
        mRingPaint.setColor(0xFFD6E9FD);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Inset by the stroke width so the ring stays inside the bounds. A view too small to give
        // a positive radius draws nothing.
        float radius = Math.min(getWidth(), getHeight()) / 2f - mStrokeWidth;
        if (radius <= 0) {
            return;
        }
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius, mCirclePaint);
        // Drawn with the same radius after the disc so the ring lies on top of it.
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius, mRingPaint);
    }
}
