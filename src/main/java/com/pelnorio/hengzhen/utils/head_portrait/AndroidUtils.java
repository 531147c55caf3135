/*
 * Static helpers that read the screen width and height in pixels from an activity's display
 * metrics and report whether reading external storage has been granted.
 */
package com.pelnorio.hengzhen.utils.head_portrait;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

public class AndroidUtils {

    public static int getWindowWidth(Activity activity) {
        return activity.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getWindowHeight(Activity activity) {
        return activity.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * True only when the runtime check returns PERMISSION_GRANTED; a denied permission gives
     * false.
     */
    public static boolean hasReadPermission(Activity activity) {
        return ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED;
    }
}
