// Stand-in for the Aliyun VOD player's AliyunLocalSource: a media URL or path to play.
package com.aliyun.vodplayer.media;

public class AliyunLocalSource {
    private final String mSource;

    private AliyunLocalSource(String source) {
        mSource = source;
    }

    public String getSource() {
        return mSource;
    }

    public static class AliyunLocalSourceBuilder {
        private String mSource;

        public void setSource(String source) {
            mSource = source;
        }

        public AliyunLocalSource build() {
            return new AliyunLocalSource(mSource);
        }
    }
}
