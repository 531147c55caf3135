/*
 * Runs unescaping and Html.fromHtml together on a new thread. Each image is fetched synchronously
 * through Glide and sized by ImageGetterUtil.toDrawable before the text is set. The TextView
 * update and the listener then run on the UI thread.
 */
package com.pelnorio.hengzhen.utils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.Spanned;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.Target;

public class HtmlFromUtils {

    public interface HtmlFinishListener {
        void finish();
    }

    /**
     * 转义字符还原为 html
     */
    public static String translation(String html) {
        if (html == null) {
            return "";
        }
        // &amp; is replaced last, so "&amp;lt;" becomes "&lt;" rather than "<".
        return html.replace("&lt;", "<").replace("&gt;", ">").replace("&quot;", "\"").replace("&amp;", "&");
    }

    /**
     * 子线程下载完 html 中的图片后再显示，完成后回调
     */
    public static void setTextFromHtml(final Activity activity, final TextView textView, final String html,
                                       final HtmlFinishListener listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                final Spanned spanned = Html.fromHtml(translation(html), new Html.ImageGetter() {
                    @Override
                    public Drawable getDrawable(String source) {
                        try {
                            // get() blocks until the bitmap is loaded, which is why this runs off
                            // the main thread; SIZE_ORIGINAL asks for the full-size image before
                            // toDrawable scales it.
                            Bitmap bitmap = Glide.with(activity.getApplicationContext()).load(source).asBitmap()
                                    .into(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL).get();
                            return ImageGetterUtil.toDrawable(activity, bitmap, textView);
                        } catch (Exception e) {
                            e.printStackTrace();
                            // Any load failure is printed and gives null for that image.
                            return null;
                        }
                    }
                }, null);
                // The TextView is touched only on the UI thread.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        textView.setText(spanned);
                        if (listener != null) {
                            listener.finish();
                        }
                    }
                });
            }
        }).start();
    }
}
