// Stand-in for the Gensee live SDK's SpanResource: the emoticon table (key -> drawable) and text-to-emoticon spans.
package com.gensee.chat.gif;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;

import java.util.LinkedHashMap;
import java.util.Map;

public class SpanResource {
    private static final Map<String, Drawable> sBrowMap = new LinkedHashMap<>();

    /**
     * The context is ignored and nothing fills this map, so no emoticon exists here, unlike the
     * SDK's built-in set.
     */
    public static Map<String, Drawable> getBrowMap(Context context) {
        return sBrowMap;
    }

    public static SpannableString convetToSpan(String text, Context context) {
        SpannableString span = new SpannableString(text);
        for (Map.Entry<String, Drawable> entry : sBrowMap.entrySet()) {
            String key = entry.getKey();
            Drawable drawable = entry.getValue();
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            for (int i = text.indexOf(key); i >= 0; i = text.indexOf(key, i + key.length())) {
                span.setSpan(new ImageSpan(drawable), i, i + key.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return span;
    }
}
