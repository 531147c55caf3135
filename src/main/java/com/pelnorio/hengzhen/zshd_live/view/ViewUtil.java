/*
 * Inflates a layout with no parent, so the root's layout_* attributes are not applied until the
 * view is added somewhere.
 */
package com.pelnorio.hengzhen.zshd_live.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

public class ViewUtil {

    public static View inflate(Context context, int layoutRes) {
        return LayoutInflater.from(context).inflate(layoutRes, null);
    }
}
