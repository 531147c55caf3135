/*
 * Draws the crop overlay: a translucent dark mask over everything outside a centered square, whose
 * side is the view width minus twice the horizontal padding, plus a white outline around that
 * square.
 */
package com.pelnorio.hengzhen.utils.head_portrait;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

/**
 * 裁切框：中间正方形白色边框，四周半透明遮罩
 */
public class ClipImageBorderView extends View {

    private int mHorizontalPadding;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Stroke width of 1dp, converted to pixels with the screen density.
     */
    private final float mBorderWidth;

    public ClipImageBorderView(Context context) {
        super(context);
        mBorderWidth = context.getResources().getDisplayMetrics().density;
    }

    public void setHorizontalPadding(int px) {
        mHorizontalPadding = px;
        // Redraw so the square follows the new padding.
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int w = getWidth();
        int h = getHeight();
        // Height of each mask band above and below the square; e.g. a 1080x1920 view with padding
        // 100 gives a side of 880 and bands of 520 px.
        int vertical = (h - (w - 2 * mHorizontalPadding)) / 2;
        // Color and style are set on every pass because the outline step leaves the shared paint
        // in stroke mode.
        mPaint.setColor(0xaa000000);
        mPaint.setStyle(Paint.Style.FILL);
        canvas.drawRect(0, 0, mHorizontalPadding, h, mPaint);
        canvas.drawRect(w - mHorizontalPadding, 0, w, h, mPaint);
        canvas.drawRect(mHorizontalPadding, 0, w - mHorizontalPadding, vertical, mPaint);
        canvas.drawRect(mHorizontalPadding, h - vertical, w - mHorizontalPadding, h, mPaint);
        mPaint.setColor(Color.WHITE);
        mPaint.setStrokeWidth(mBorderWidth);
        mPaint.setStyle(Paint.Style.STROKE);
        canvas.drawRect(mHorizontalPadding, vertical, w - mHorizontalPadding, h - vertical, mPaint);
    }
}
