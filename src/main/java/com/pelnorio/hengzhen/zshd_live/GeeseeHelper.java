/*
 * Starts a live class. When the nickname is null or empty, the target is the nickname-editing
 * screen; otherwise it is GeeseeLiveActivity. Both targets receive the same extras, built from the
 * room details given.
 */
package com.pelnorio.hengzhen.zshd_live;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.pelnorio.hengzhen.activity.EditLiveNiceNameActivity;

/**
 * 进入展视互动直播间
 */
public class GeeseeHelper {

    public static void turnToLiveClass(Context context, boolean isPublicClass, String nickName, String liveName,
                                       String password, String roomId, String beanId, String whichEnter,
                                       int whereOpenMeTag, boolean isOld) {
        // 没有昵称先去设置直播间昵称
        Intent intent = new Intent(context, TextUtils.isEmpty(nickName) ? EditLiveNiceNameActivity.class : GeeseeLiveActivity.class);
        intent.putExtra("livename", liveName);
        intent.putExtra("nickname", nickName);
        intent.putExtra("password", password);
        intent.putExtra("roomid", roomId);
        intent.putExtra("beanid", beanId);
        // The class type is sent as a string: "1" for a public class and "2" otherwise.
        intent.putExtra("type", isPublicClass ? "1" : "2");
        intent.putExtra("which_enter", whichEnter);
        intent.putExtra("whereOpenMeTag", whereOpenMeTag);
        // whereOpenMeTag and isold are sent as int and boolean extras; every other extra is a
        // string.
        intent.putExtra("isold", isOld);
        context.startActivity(intent);
    }
}
