/*
 * Reports orientation from the application context's current configuration; any orientation other
 * than landscape, including undefined, counts as portrait.
 */
package com.pelnorio.hengzhen.utils;

import android.content.res.Configuration;

import com.pelnorio.hengzhen.YISHIApplication;

public class PlayerUtil {

    public static boolean isPortrait() {
        return YISHIApplication.getContext().getResources().getConfiguration().orientation
                != Configuration.ORIENTATION_LANDSCAPE;
    }
}
