/*
 * Draws a progress ring with a centred text label, and animates the arc from its current value to
 * a new percentage. setPercentData starts a ValueAnimator whose updates write mCurData and request
 * a redraw. onDraw reads mCurData to size the arc.
 */
package com.pelnorio.hengzhen.view;

import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;

import com.pelnorio.hengzhen.R;

/**
 * 圆形百分比进度（预测分数）
 */
public class CirclePercentBar extends View {
    private Paint mBgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint mArcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private RectF mArcRect = new RectF();
    private float mArcWidth;
    /**
     * Percentage the arc currently shows, from 0 to 100. Only the animator changes it, so a new
     * animation starts from wherever the previous one stopped.
     */
    private float mCurData = 0;
    private String mText = "";
    private ValueAnimator mAnimator;

    public CirclePercentBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        mArcWidth = 10 * density;
        mBgPaint.setStyle(Paint.Style.STROKE);
        mBgPaint.setStrokeWidth(mArcWidth);
        mBgPaint.setColor(0xFFE8F2FE);
        mArcPaint.setStyle(Paint.Style.STROKE);
        mArcPaint.setStrokeWidth(mArcWidth);
        mArcPaint.setStrokeCap(Paint.Cap.ROUND);
        mArcPaint.setColor(ContextCompat.getColor(context, R.color.color_2095FA));
        mTextPaint.setColor(ContextCompat.getColor(context, R.color.color_2095FA));
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTextPaint.setTextSize(32 * density);
    }

    public void setPercentData(float percent, String text, TimeInterpolator interpolator) {
        mText = text;
        // The text is replaced at once and is not animated, while the target is clamped to 0..100,
        // so 130 becomes 100.
        float data = Math.max(0, Math.min(100, percent));
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        mAnimator = ValueAnimator.ofFloat(mCurData, data);
        // Duration is 30 ms per percentage point travelled; going from 20 to 80 is 60 points,
        // which gives 1800 ms.
        mAnimator.setDuration((long) (Math.abs(mCurData - data) * 30));
        mAnimator.setInterpolator(interpolator);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mCurData = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        mAnimator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f, cy = getHeight() / 2f;
        // Inset by the whole stroke width. A 200x120 view with a 20 px stroke gives a radius of 60
        // - 20 = 40.
        float radius = Math.min(getWidth(), getHeight()) / 2f - mArcWidth;
        if (radius <= 0) {
            return;
        }
        mArcRect.set(cx - radius, cy - radius, cx + radius, cy + radius);
        canvas.drawCircle(cx, cy, radius, mBgPaint);
        // The arc starts at 12 o'clock (-90 degrees) and sweeps clockwise 3.6 degrees per point,
        // so 25 gives a quarter circle.
        canvas.drawArc(mArcRect, -90, mCurData * 360 / 100, false, mArcPaint);
        Paint.FontMetrics fm = mTextPaint.getFontMetrics();
        // Ascent is negative, so subtracting half of ascent plus descent moves the baseline down
        // until the glyphs are centred on cy.
        canvas.drawText(mText, cx, cy - (fm.ascent + fm.descent) / 2, mTextPaint);
    }
}
