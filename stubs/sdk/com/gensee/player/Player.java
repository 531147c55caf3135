// Stand-in for the Gensee live SDK's Player: joins no real room (refused when no room number is given); reports the join and the outcome of each request through the app's listeners on the main thread.
package com.gensee.player;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.gensee.entity.ChatMsg;
import com.gensee.entity.InitParam;
import com.gensee.routine.UserInfo;
import com.gensee.taskret.OnTaskRet;
import com.gensee.view.GSDocViewGx;
import com.gensee.view.GSVideoView;
import com.gensee.view.GSVoteView;

public class Player {
    private static final int JOIN_OK = 6;
    private static final int MIC_OPENED = 1;
    private static final int MIC_CLOSED = 2;
    private static final int ROLE_ATTENDEE = 8;
    private static final int ERR_PARAM_INCOMPLETE = -107;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private OnPlayListener mPlayListener;
    private OnChatListener mChatListener;
    private GSVoteView mVoteView;
    private UserInfo mSelfInfo;
    private boolean mJoined;

    /**
     * Only the room number is checked, and only for being empty; the SDK's join asks the server,
     * which can also refuse the domain, account or passwords.
     */
    public void join(Context context, InitParam initParam, OnPlayListener listener) {
        mPlayListener = listener;
        mSelfInfo = new UserInfo(0, initParam.getNickName(), 0, ROLE_ATTENDEE);
        final boolean complete = !TextUtils.isEmpty(initParam.getNumber());
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                mJoined = complete;
                if (mPlayListener != null) {
                    if (complete) {
                        mPlayListener.onJoin(JOIN_OK);
                    } else {
                        mPlayListener.onErr(ERR_PARAM_INCOMPLETE);
                    }
                }
            }
        });
    }

    public void leave() {
        mJoined = false;
    }

    public void release(Context context) {
        mHandler.removeCallbacksAndMessages(null);
        mPlayListener = null;
    }

    public UserInfo getSelfInfo() {
        return mSelfInfo;
    }

    public void setOnChatListener(OnChatListener listener) {
        mChatListener = listener;
    }

    // the chat listener the app handed over: a test pushes through it what the room would send
    public OnChatListener getChatListener() {
        return mChatListener;
    }

    public GSVoteView getVoteView() {
        return mVoteView;
    }

    public void setGSVideoView(GSVideoView videoView) {
    }

    public void setGSDocViewGx(GSDocViewGx docView) {
    }

    public void setGSVoteView(GSVoteView voteView) {
        mVoteView = voteView;
    }

    /**
     * The message is stamped with the own user's data but sent nowhere, whereas the SDK's
     * chatToPublic delivers it to the room.
     */
    public void chatToPublic(ChatMsg msg, OnTaskRet ret) {
        if (mJoined) {
            msg.setSender(mSelfInfo.getName());
            msg.setSenderId(mSelfInfo.getUserId());
            msg.setSenderRole(mSelfInfo.getRole());
            msg.setTimeStamp(System.currentTimeMillis());
        }
        reply(ret);
    }

    public void handUp(boolean handUp, OnTaskRet ret) {
        reply(ret);
    }

    public void switchRate(VideoRate rate, OnTaskRet ret) {
        reply(ret);
    }

    public void rollCallAck(boolean accept, OnTaskRet ret) {
        reply(ret);
    }

    public void inviteAck(int type, boolean accept, OnTaskRet ret) {
        reply(ret);
    }

    public void audioSet(boolean open) {
    }

    public void openMic(Context context, final boolean open, OnTaskRet ret) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mPlayListener != null && mJoined) {
                    mPlayListener.onMicNotify(open ? MIC_OPENED : MIC_CLOSED);
                }
            }
        });
        reply(ret);
    }

    private void reply(final OnTaskRet ret) {
        if (ret == null) {
            return;
        }
        final boolean ok = mJoined;
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                ret.onTaskRet(ok, 0, ok ? null : "not joined");
            }
        });
    }
}
