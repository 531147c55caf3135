// Stand-in for the Gensee live SDK's OnChatListener: chat events of the room.
package com.gensee.player;

import com.gensee.entity.ChatMsg;

public interface OnChatListener {
    void onChatWithPerson(ChatMsg chatMsg);

    void onChatWithPublic(ChatMsg chatMsg);

    void onMute(boolean isMute);

    void onRoomMute(boolean isMute);

    void onReconnection();

    void onPublish(boolean isPublish);

    void onChatcensor(String text, String reason);
}
