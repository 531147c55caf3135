// Stand-in for the Gensee live SDK's ChatMsg: one chat message with its sender and time.
package com.gensee.entity;

public class ChatMsg {
    private final String mContent;
    private final String mRichText;
    private final int mChatMsgType;
    private final String mId;
    private String mSender;
    private long mSenderId;
    private int mSenderRole;
    private long mTimeStamp;

    public ChatMsg(String content, String richText, int chatMsgType, String id) {
        mContent = content;
        mRichText = richText;
        mChatMsgType = chatMsgType;
        mId = id;
    }

    public String getContent() {
        return mContent;
    }

    public String getRichText() {
        return mRichText;
    }

    public String getSender() {
        return mSender;
    }

    public void setSender(String sender) {
        mSender = sender;
    }

    public void setSenderId(long senderId) {
        mSenderId = senderId;
    }

    public int getSenderRole() {
        return mSenderRole;
    }

    public void setSenderRole(int senderRole) {
        mSenderRole = senderRole;
    }

    public long getTimeStamp() {
        return mTimeStamp;
    }

    public void setTimeStamp(long timeStamp) {
        mTimeStamp = timeStamp;
    }

    @Override
    public String toString() {
        return "ChatMsg{content=" + mContent + ", richText=" + mRichText + ", type=" + mChatMsgType + ", id=" + mId
                + ", sender=" + mSender + ", senderId=" + mSenderId + ", role=" + mSenderRole + ", time=" + mTimeStamp + "}";
    }
}
