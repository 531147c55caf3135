/*
 * Creates one shared instance lazily on the first getSingleton call. The method is synchronized,
 * so concurrent first calls still produce a single object.
 */
package com.pelnorio.hengzhen.utils.download;

import android.content.Context;

/**
 * 下载列表数据提供者（单例；播放页的下载功能未启用）
 */
public class DownloadDataProvider {

    private static DownloadDataProvider sInstance;

    public static synchronized DownloadDataProvider getSingleton(Context context) {
        if (sInstance == null) {
            sInstance = new DownloadDataProvider();
        }
        return sInstance;
    }
}
