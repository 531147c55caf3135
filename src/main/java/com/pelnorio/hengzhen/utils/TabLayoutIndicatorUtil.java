/*
 * Narrows each TabLayout tab to the width of its text, with the given margin on each side, so the
 * indicator matches the text. The work is posted to run after layout. It reaches the tab strip as
 * child 0 and each tab's text view through the private field mTextView by reflection. Any failure
 * is only printed, and tabs after the failing one are left unchanged.
 */
package com.pelnorio.hengzhen.utils;

import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.lang.reflect.Field;

/**
 * 让 TabLayout 指示器与文字同宽，两侧留 margin
 */
public class TabLayoutIndicatorUtil {

    public static void setTabWidth(final TabLayout tabLayout, final int margin) {
        tabLayout.post(new Runnable() {
            @Override
            public void run() {
                try {
                    LinearLayout tabStrip = (LinearLayout) tabLayout.getChildAt(0);
                    for (int i = 0; i < tabStrip.getChildCount(); i++) {
                        View tabView = tabStrip.getChildAt(i);
                        Field field = tabView.getClass().getDeclaredField("mTextView");
                        field.setAccessible(true);
                        TextView textView = (TextView) field.get(tabView);
                        tabView.setPadding(0, 0, 0, 0);
                        int width = textView.getWidth();
                        if (width == 0) {
                            // A text view that has not been measured reports width 0; measuring it
                            // with unspecified specs gives its natural width.
                            textView.measure(0, 0);
                            width = textView.getMeasuredWidth();
                        }
                        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tabView.getLayoutParams();
                        params.width = width;
                        params.leftMargin = margin;
                        params.rightMargin = margin;
                        tabView.setLayoutParams(params);
                        tabView.invalidate();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
