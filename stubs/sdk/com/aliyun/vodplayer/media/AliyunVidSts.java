// Stand-in for the Aliyun VOD player's AliyunVidSts: a video id with STS credentials.
package com.aliyun.vodplayer.media;

public class AliyunVidSts {
    private String mVid;
    private String mAcId;
    private String mAkSceret;
    private String mSecurityToken;
    private String mQuality;
    private String mTitle;

    public void setVid(String vid) {
        mVid = vid;
    }

    public void setAcId(String acId) {
        mAcId = acId;
    }

    public void setAkSceret(String akSceret) {
        mAkSceret = akSceret;
    }

    public void setSecurityToken(String securityToken) {
        mSecurityToken = securityToken;
    }

    public void setQuality(String quality) {
        mQuality = quality;
    }

    public void setTitle(String title) {
        mTitle = title;
    }
}
