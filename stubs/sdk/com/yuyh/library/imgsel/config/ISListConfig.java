// Stand-in for ImageSelector's ISListConfig: options of the picture list screen.
package com.yuyh.library.imgsel.config;

import java.io.Serializable;

public class ISListConfig implements Serializable {
    public boolean multiSelect = true;
    public boolean rememberSelected = true;
    public String title = "图片";
    public int titleColor;
    public int titleBgColor;
    public int btnBgColor;
    public int btnTextColor;
    public int statusBarColor;
    public boolean needCrop;
    public int maxNum = 9;
    public int aspectX, aspectY, outputX, outputY;
    public boolean needCamera;

    public static class Builder {
        private final ISListConfig mConfig = new ISListConfig();

        public Builder multiSelect(boolean multiSelect) {
            mConfig.multiSelect = multiSelect;
            return this;
        }

        public Builder rememberSelected(boolean rememberSelected) {
            mConfig.rememberSelected = rememberSelected;
            return this;
        }

        public Builder title(String title) {
            mConfig.title = title;
            return this;
        }

        public Builder titleColor(int titleColor) {
            mConfig.titleColor = titleColor;
            return this;
        }

        public Builder titleBgColor(int titleBgColor) {
            mConfig.titleBgColor = titleBgColor;
            return this;
        }

        public Builder btnBgColor(int btnBgColor) {
            mConfig.btnBgColor = btnBgColor;
            return this;
        }

        public Builder btnTextColor(int btnTextColor) {
            mConfig.btnTextColor = btnTextColor;
            return this;
        }

        public Builder statusBarColor(int statusBarColor) {
            mConfig.statusBarColor = statusBarColor;
            return this;
        }

        public Builder needCrop(boolean needCrop) {
            mConfig.needCrop = needCrop;
            return this;
        }

        public Builder maxNum(int maxNum) {
            mConfig.maxNum = maxNum;
            return this;
        }

        public Builder cropSize(int aspectX, int aspectY, int outputX, int outputY) {
            mConfig.aspectX = aspectX;
            mConfig.aspectY = aspectY;
            mConfig.outputX = outputX;
            mConfig.outputY = outputY;
            return this;
        }

        public Builder needCamera(boolean needCamera) {
            mConfig.needCamera = needCamera;
            return this;
        }

        public ISListConfig build() {
            return mConfig;
        }
    }
}
