// Stand-in for the Sobot customer-service SDK's SobotApi: opens the stand-in chat screen.
package com.sobot.chat;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.sobot.chat.activity.SobotChatActivity;

public class SobotApi {
    public static void startSobotChat(Context context, String uid, String nick, String title) {
        Intent intent = new Intent(context, SobotChatActivity.class);
        intent.putExtra(SobotChatActivity.EXTRA_UID, uid);
        intent.putExtra(SobotChatActivity.EXTRA_NICK, nick);
        intent.putExtra(SobotChatActivity.EXTRA_TITLE, title);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
