package com.pelnorio.hengzhen.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.pelnorio.hengzhen.YISHIApplication;

public class SPUtil {

    private static final String FILE_NAME = "yishi_share_data";

    private static SharedPreferences getSp(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static boolean getShareBooleanData(String key) {
        // Missing keys give false here, 0 from getShareIntData and "" from getShareStringData.
        return getSp(YISHIApplication.getContext()).getBoolean(key, false);
    }

    public static void setShareBooleanData(String key, boolean value) {
        getSp(YISHIApplication.getContext()).edit().putBoolean(key, value).apply();
    }

    public static int getShareIntData(String key) {
        return getSp(YISHIApplication.getContext()).getInt(key, 0);
    }

    public static void setShareIntData(String key, int value) {
        getSp(YISHIApplication.getContext()).edit().putInt(key, value).apply();
    }

    public static String getShareStringData(String key) {
        return getSp(YISHIApplication.getContext()).getString(key, "");
    }

    public static void setShareStringData(String key, String value) {
        getSp(YISHIApplication.getContext()).edit().putString(key, value).apply();
    }

    public static int getInt(Context context, String key, int defValue) {
        return getSp(context).getInt(key, defValue);
    }

    public static String getString(Context context, String key, String defValue) {
        return getSp(context).getString(key, defValue);
    }

    public static void saveString(Context context, String key, String value) {
        getSp(context).edit().putString(key, value).apply();
    }
}
