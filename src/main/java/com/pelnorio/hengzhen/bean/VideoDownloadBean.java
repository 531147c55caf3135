/*
 * Holds a RequestId, a PlayAuth string and one video's metadata, which has string fields plus a
 * long Duration.
 */
package com.pelnorio.hengzhen.bean;

public class VideoDownloadBean {

    public VideoMetaBean VideoMeta;
    public String RequestId;
    public String PlayAuth;

    public static class VideoMetaBean {

        public String VideoId;
        public String Status;
        public String Title;
        public String CoverURL;
        public long Duration;
    }
}
