// Stand-in for the Aliyun VOD player's AliyunPlayAuth: a video id with its play credential.
package com.aliyun.vodplayer.media;

public class AliyunPlayAuth {
    private final String mVideoId;
    private final String mPlayAuth;
    private final String mTitle;

    private AliyunPlayAuth(String videoId, String playAuth, String title) {
        mVideoId = videoId;
        mPlayAuth = playAuth;
        mTitle = title;
    }

    public String getVideoId() {
        return mVideoId;
    }

    public String getPlayAuth() {
        return mPlayAuth;
    }

    public String getTitle() {
        return mTitle;
    }

    public static class AliyunPlayAuthBuilder {
        private String mVid;
        private String mPlayAuth;
        private String mTitle;

        public void setVid(String vid) {
            mVid = vid;
        }

        public void setPlayAuth(String playAuth) {
            mPlayAuth = playAuth;
        }

        public void setTitle(String title) {
            mTitle = title;
        }

        public AliyunPlayAuth build() {
            return new AliyunPlayAuth(mVid, mPlayAuth, mTitle);
        }
    }
}
