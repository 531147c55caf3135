/*
 * Carries playurl, which SpeedIjkMediaPlayActivity.playVideo sets as the player's source.
 */
package com.pelnorio.hengzhen.bean;

public class VideoDetailBean {
    private String playurl;

    public String getPlayurl() {
        return playurl;
    }

    public void setPlayurl(String playurl) {
        this.playurl = playurl;
    }
}
