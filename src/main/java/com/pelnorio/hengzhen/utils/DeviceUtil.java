/*
 * Reads ANDROID_ID from the system's secure settings through the content resolver.
 */
package com.pelnorio.hengzhen.utils;

import android.content.Context;
import android.provider.Settings;

public class DeviceUtil {

    // 设备唯一标识（ANDROID_ID）
    public static String getJustDeviceId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
