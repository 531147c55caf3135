/*
 * Adapts the share callbacks so that completion, error and cancel all go to a single onFinal hook,
 * which does nothing here and can be overridden. linkUrl and callbackurl are plain holders that
 * callers set and read.
 */
package com.pelnorio.hengzhen.zshd_live.view;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import java.util.HashMap;

public class CustomPlatformActionListener implements PlatformActionListener {
    private String linkUrl;
    private String callbackurl;

    public String getLinkUrl() {
        return linkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public String getCallbackurl() {
        return callbackurl;
    }

    public void setCallbackurl(String callbackurl) {
        this.callbackurl = callbackurl;
    }

    @Override
    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
        onFinal(platform, i);
    }

    /**
     * Only the platform and the action code reach this hook, so the result map and the throwable
     * are dropped.
     */
    public void onFinal(Platform platform, int i) {

    }

    @Override
    public void onError(Platform platform, int i, Throwable throwable) {
        onFinal(platform, i);
    }

    @Override
    public void onCancel(Platform platform, int i) {
        onFinal(platform, i);
    }
}
