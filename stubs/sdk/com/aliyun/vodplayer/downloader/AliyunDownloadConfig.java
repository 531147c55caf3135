// Stand-in for the Aliyun downloader's AliyunDownloadConfig: where downloads go and how many run at once.
package com.aliyun.vodplayer.downloader;

public class AliyunDownloadConfig {
    String mSecretImagePath;
    String mDownloadDir;
    int mMaxNums;

    public void setSecretImagePath(String secretImagePath) {
        mSecretImagePath = secretImagePath;
    }

    public void setDownloadDir(String downloadDir) {
        mDownloadDir = downloadDir;
    }

    public void setMaxNums(int maxNums) {
        mMaxNums = maxNums;
    }
}
