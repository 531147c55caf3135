/*
 * Supplies Html image drawables whose content and size are filled in once Glide finishes loading
 * asynchronously. toDrawable scales a bitmap to the TextView's content width and is shared with
 * HtmlFromUtils.
 */
package com.pelnorio.hengzhen.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LevelListDrawable;
import android.text.Html;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

/**
 * Html 中的网络图片：先占位，加载完成后刷新 TextView
 */
public class ImageGetterUtil implements Html.ImageGetter {

    private Context mContext;
    private TextView mTextView;

    public ImageGetterUtil(Context context, TextView target) {
        mContext = context;
        mTextView = target;
    }

    @Override
    public Drawable getDrawable(String source) {
        // Returned at once with no levels and zero bounds, so the image takes no space until it
        // loads.
        final LevelListDrawable drawable = new LevelListDrawable();
        Glide.with(mContext).load(source).asBitmap().into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                Drawable d = toDrawable(mContext, resource, mTextView);
                drawable.addLevel(1, 1, d);
                // Copies the scaled size so the span reserves the right amount of space.
                drawable.setBounds(d.getBounds());
                drawable.setLevel(1);
                // Setting the same text again forces a relayout, so the new size and image appear.
                mTextView.setText(mTextView.getText());
            }
        });
        return drawable;
    }

    /**
     * 图片宽度超过 TextView 时按比例缩小
     */
    static Drawable toDrawable(Context context, Bitmap bitmap, TextView textView) {
        BitmapDrawable d = new BitmapDrawable(context.getResources(), bitmap);
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int max = textView.getWidth() - textView.getPaddingLeft() - textView.getPaddingRight();
        // Example: with max 500, a 1000 by 600 bitmap becomes 500 by 300; before the view is
        // measured, max is 0 or less and no scaling happens.
        if (max > 0 && width > max) {
            height = height * max / width;
            width = max;
        }
        d.setBounds(0, 0, width, height);
        return d;
    }
}
