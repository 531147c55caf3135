/*
 * Holds the update details that Gson fills from the server's "data" object. up_count is text that
 * UpdateHelper converts to a number, and need_update of 1 marks an update as needed.
 */
package com.pelnorio.hengzhen.utils.updateapp;

import android.text.TextUtils;

public class UpdateInfoBean {
    public String up_title = "";
    public String up_content = "";
    public String up_version = "";
    public String up_count = "";
    public String url = "";
    private String up_type = "";

    public int need_update = 0;

    public boolean isForceUpdate() {
        // An up_type of exactly "0" marks a forced update; any other value, including the default
        // "", means optional.
        return TextUtils.equals(up_type, "0");
    }

    @Override
    public String toString() {
        return "UpdateInfoBean{" +
                "up_title='" + up_title + '\'' +
                ", up_content='" + up_content + '\'' +
                ", up_version='" + up_version + '\'' +
                ", up_count='" + up_count + '\'' +
                ", url='" + url + '\'' +
                ", up_type='" + up_type + '\'' +
                ", need_update=" + need_update +
                '}';
    }
}
