// Stand-in for the Gensee live SDK's UserInfo: a participant of the room.
package com.gensee.routine;

public class UserInfo {
    private final long mUserId;
    private final String mName;
    private final int mChatId;
    private final int mRole;

    public UserInfo(long userId, String name, int chatId, int role) {
        mUserId = userId;
        mName = name;
        mChatId = chatId;
        mRole = role;
    }

    public long getUserId() {
        return mUserId;
    }

    public String getName() {
        return mName;
    }

    public int getChatId() {
        return mChatId;
    }

    public int getRole() {
        return mRole;
    }

    @Override
    public String toString() {
        return "UserInfo{userId=" + mUserId + ", name=" + mName + ", chatId=" + mChatId + ", role=" + mRole + "}";
    }
}
