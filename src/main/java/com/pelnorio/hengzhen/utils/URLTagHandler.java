/*
 * Acts as an Html.TagHandler. When the closing html tag is reached, each ImageSpan already built
 * gets a ClickableSpan over the same range. Tapping one opens ImageViewerActivity with every image
 * source and the tapped index.
 */
package com.pelnorio.hengzhen.utils;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.Html;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.text.style.ImageSpan;
import android.view.View;

import com.pelnorio.hengzhen.activity.ImageViewerActivity;

import org.xml.sax.XMLReader;

import java.util.ArrayList;

/**
 * 解析结束时给 html 中的图片加上点击事件，点击查看大图
 */
public class URLTagHandler implements Html.TagHandler {

    private Context mContext;

    public URLTagHandler(Context context) {
        mContext = context;
    }

    @Override
    public void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader) {
        // Takes effect only when the parsed markup is wrapped in an html element, because nothing
        // else triggers this step.
        if (opening || !"html".equalsIgnoreCase(tag)) {
            return;
        }
        ImageSpan[] images = output.getSpans(0, output.length(), ImageSpan.class);
        final ArrayList<String> urls = new ArrayList<>();
        for (ImageSpan span : images) {
            urls.add(span.getSource());
        }
        for (int i = 0; i < images.length; i++) {
            // Index i matches the order of urls, since both come from the same getSpans array, so
            // the viewer opens on the tapped image. Clicks reach a ClickableSpan only when the
            // TextView has a movement method such as LinkMovementMethod.
            final int position = i;
            output.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    Intent intent = new Intent(mContext, ImageViewerActivity.class);
                    intent.putStringArrayListExtra("imagedata", urls);
                    intent.putExtra("position", position);
                    mContext.startActivity(intent);
                }
            }, output.getSpanStart(images[i]), output.getSpanEnd(images[i]), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }
}
