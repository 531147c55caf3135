/*
 * Adds 18 text-drawn chat expressions to the brow map of the Gensee SpanResource, the same class
 * whose convetToSpan the chat list uses. Each label key maps to an EmojiDrawable that paints a
 * string at the center of a square box. Entries whose key is already in the map are overwritten.
 */
package com.pelnorio.hengzhen.zshd_live;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

import com.gensee.chat.gif.SpanResource;

import java.util.Map;

/**
 * 直播聊天表情（每页18个）
 */
public class ExpressionResource {

    /**
     * Each pair is a map key followed by the text drawn for it; 6 rows of 3 gives 18 entries.
     */
    private static final String[][] EXPRESSIONS = {
            {"【微笑】", "\uD83D\uDE0A"}, {"【大笑】", "\uD83D\uDE04"}, {"【鼓掌】", "\uD83D\uDC4F"},
            {"【赞同】", "\uD83D\uDC4D"}, {"【反对】", "\uD83D\uDC4E"}, {"【鲜花】", "\uD83C\uDF39"},
            {"【爱心】", "\u2764"}, {"【疑问】", "\u2753"}, {"【惊讶】", "\uD83D\uDE2E"},
            {"【流泪】", "\uD83D\uDE22"}, {"【害羞】", "\uD83D\uDE33"}, {"【值得思考】", "\uD83E\uDD14"},
            {"【你真棒】", "\uD83D\uDCAA"}, {"【握手】", "\uD83E\uDD1D"}, {"【再见】", "\uD83D\uDC4B"},
            {"【太快了】", "\u23E9"}, {"【太慢了】", "\uD83D\uDC22"}, {"【OK】", "\uD83D\uDC4C"}};

    public static void initExpressionResource(Context context) {
        Map<String, Drawable> browMap = SpanResource.getBrowMap(context);
        // The box is 24 dp converted to pixels; for example, a density of 3.0 gives 24 × 3.0 = 72
        // px.
        float size = 24 * context.getResources().getDisplayMetrics().density;
        for (String[] expression : EXPRESSIONS) {
            browMap.put(expression[0], new EmojiDrawable(expression[1], size));
        }
    }

    /**
     * 以文字绘制的表情图
     */
    private static class EmojiDrawable extends Drawable {
        private final String mEmoji;
        private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        /**
         * The same value is the intrinsic width and height, so each drawable is square.
         */
        private final int mSize;

        EmojiDrawable(String emoji, float size) {
            mEmoji = emoji;
            mSize = (int) size;
            // The text is 80% of the box; a 72 px box gives 57.6 px text, which leaves a margin.
            // Center alignment makes drawText's x the glyph's midpoint.
            mPaint.setTextSize(size * 0.8f);
            mPaint.setTextAlign(Paint.Align.CENTER);
        }

        @Override
        public void draw(Canvas canvas) {
            Paint.FontMetrics fm = mPaint.getFontMetrics();
            // Ascent is negative and descent positive, so subtracting their mean moves the
            // baseline until the glyph's vertical middle sits on the center. For example, ascent
            // −50 and descent 12 place the baseline at centerY + 19.
            canvas.drawText(mEmoji, getBounds().exactCenterX(), getBounds().exactCenterY() - (fm.ascent + fm.descent) / 2, mPaint);
        }

        @Override
        public int getIntrinsicWidth() {
            return mSize;
        }

        @Override
        public int getIntrinsicHeight() {
            return mSize;
        }

        @Override
        public void setAlpha(int alpha) {
            mPaint.setAlpha(alpha);
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
            mPaint.setColorFilter(colorFilter);
        }

        @Override
        public int getOpacity() {
            // Translucent, because only the glyph's pixels are painted.
            return PixelFormat.TRANSLUCENT;
        }
    }
}
