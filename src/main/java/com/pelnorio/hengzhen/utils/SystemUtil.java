/*
 * Returns the held Context's display size in pixels as {width, height}. The values follow the
 * current orientation, so they swap after rotation.
 */
package com.pelnorio.hengzhen.utils;

import android.content.Context;
import android.util.DisplayMetrics;

public class SystemUtil {

    private Context mContext;

    public SystemUtil(Context context) {
        mContext = context;
    }

    /**
     * 屏幕宽高 [宽, 高]
     */
    public int[] screenSize() {
        DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
        return new int[]{dm.widthPixels, dm.heightPixels};
    }
}
