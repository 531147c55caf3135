// Stand-in for the Aliyun downloader's AliyunDownloadMediaInfo: one media item of the download queue.
package com.aliyun.vodplayer.downloader;

public class AliyunDownloadMediaInfo {
    String mSavePath;

    public String getSavePath() {
        return mSavePath;
    }
}
