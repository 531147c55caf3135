// Stand-in for the Aliyun downloader's AliyunDownloadManager: prepares the media item for a play credential, then reports that it cannot download it.
package com.aliyun.vodplayer.downloader;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.aliyun.vodplayer.media.AliyunPlayAuth;

import java.io.File;
import java.util.Collections;

public class AliyunDownloadManager {
    private static final int ERROR_UNSUPPORTED = -1;
    private static AliyunDownloadManager sInstance;
    private AliyunDownloadConfig mConfig = new AliyunDownloadConfig();
    private AliyunDownloadInfoListener mListener;

    public static synchronized AliyunDownloadManager getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new AliyunDownloadManager();
        }
        return sInstance;
    }

    public void setDownloadConfig(AliyunDownloadConfig config) {
        mConfig = config;
    }

    /**
     * The callback is dropped; the Aliyun manager keeps it to renew expired STS credentials.
     */
    public void setRefreshStsCallback(AliyunRefreshStsCallback callback) {
    }

    public void setDownloadInfoListener(AliyunDownloadInfoListener listener) {
        mListener = listener;
    }

    public void prepareDownloadMedia(AliyunPlayAuth playAuth) {
        final AliyunDownloadMediaInfo info = new AliyunDownloadMediaInfo();
        info.mSavePath = new File(mConfig.mDownloadDir, playAuth.getVideoId() + ".mp4").getPath();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (mListener != null) {
                    mListener.onPrepared(Collections.singletonList(info));
                }
            }
        });
    }

    /**
     * Queues nothing here, where the Aliyun manager adds the item to its download list.
     */
    public void addDownloadMedia(AliyunDownloadMediaInfo info) {
    }

    public void startDownloadMedia(final AliyunDownloadMediaInfo info) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (mListener != null) {
                    mListener.onStart(info);
                    mListener.onError(info, ERROR_UNSUPPORTED, "下载不可用", null);
                }
            }
        });
    }
}
