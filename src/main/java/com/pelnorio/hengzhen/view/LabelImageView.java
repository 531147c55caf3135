/*
 * An ImageView that writes its contentDescription over the centre of the image, in small grey
 * type, after the normal image drawing.
 */
package com.pelnorio.hengzhen.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ImageView;

/**
 * 只有图片的按钮：把它的 contentDescription 写在图片上，占位图也看得出是哪个按钮
 */
public class LabelImageView extends ImageView {
    private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float mBaselineOffset; // 文字基线相对垂直中线的偏移

    public LabelImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setColor(0xFF333333);
        mPaint.setTextAlign(Paint.Align.CENTER);
        mPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 11,
                context.getResources().getDisplayMetrics()));
        Paint.FontMetrics fm = mPaint.getFontMetrics();
        // Computed once because the paint never changes after construction. Ascent is negative, so
        // this is a positive shift that centres the glyphs vertically.
        mBaselineOffset = -(fm.ascent + fm.descent) / 2f;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        CharSequence label = getContentDescription();
        // With no label, only the image is drawn.
        if (label != null) {
            canvas.drawText(label.toString(), getWidth() / 2f, getHeight() / 2f + mBaselineOffset, mPaint);
        }
    }
}
