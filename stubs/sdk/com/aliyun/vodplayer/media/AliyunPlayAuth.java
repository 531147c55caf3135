// Stand-in for the Aliyun VOD player's AliyunPlayAuth: a video id with its play credential.
package com.aliyun.vodplayer.media;

public class AliyunPlayAuth {
    private final String mVideoId;
    private final String mPlayAuth;

    private AliyunPlayAuth(String videoId, String playAuth) {
        mVideoId = videoId;
        mPlayAuth = playAuth;
    }

    public String getVideoId() {
        return mVideoId;
    }

    public String getPlayAuth() {
        return mPlayAuth;
    }

    public static class AliyunPlayAuthBuilder {
        private String mVid;
        private String mPlayAuth;

        public void setVid(String vid) {
            mVid = vid;
        }

        public void setPlayAuth(String playAuth) {
            mPlayAuth = playAuth;
        }

        /**
         * The title is discarded here, unlike the Aliyun builder.
         */
        public void setTitle(String title) {
        }

        public AliyunPlayAuth build() {
            return new AliyunPlayAuth(mVid, mPlayAuth);
        }
    }
}
