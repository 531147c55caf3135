/*
 * Switches a button's look and its clickable flag together, picking the normal or the gray
 * background image.
 */
package com.pelnorio.hengzhen.utils;

import android.widget.Button;
import android.widget.TextView;

import com.pelnorio.hengzhen.R;

/**
 * 按钮可点击/不可点击状态切换
 */
public class ClickAbleChangeUtil {

    public static void setButtonClick(boolean clickable, Button button) {
        button.setBackgroundResource(clickable ? R.mipmap.icon_buttom : R.mipmap.icon_buttom_gray);
        button.setClickable(clickable);
    }

    /**
     * Delegates unchanged to setButtonClick.
     */
    public static void setButtomClick(boolean clickable, Button button) {
        setButtonClick(clickable, button);
    }

    /**
     * Small-button variant that accepts any TextView.
     */
    public static void setButtonSmallClick(boolean clickable, TextView button) {
        button.setBackgroundResource(clickable ? R.mipmap.icon_button_small : R.mipmap.icon_button_small_gray);
        button.setClickable(clickable);
    }
}
