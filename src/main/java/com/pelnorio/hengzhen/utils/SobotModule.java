/*
 * Opens an online customer-service chat from the held Activity and identifies the user only when
 * logged in.
 */
package com.pelnorio.hengzhen.utils;

import android.app.Activity;

import com.pelnorio.hengzhen.bean.User;
import com.sobot.chat.SobotApi;

/**
 * 在线客服（智齿）
 */
public class SobotModule {

    private Activity mActivity;

    public SobotModule(Activity activity) {
        mActivity = activity;
    }

    /**
     * 打开客服会话；已登录时带上用户 id 和昵称。title 为会话标题（空串时用默认标题），其余为接入来源等附加信息，调用方目前只传空串
     */
    public void startConfigureMethod(String title, String tel, String email, String remark) {
        String uid = "";
        String nick = "";
        User user = User.getInstance();
        // uid and nick stay empty strings unless the stored IS_LOGIN flag is true and a User
        // instance exists. Otherwise the chat starts without user identity.
        if (SPUtil.getShareBooleanData("IS_LOGIN") && user != null) {
            uid = user.getU_id();
            nick = user.getUser_nicename();
        }
        SobotApi.startSobotChat(mActivity, uid, nick, title);
    }
}
