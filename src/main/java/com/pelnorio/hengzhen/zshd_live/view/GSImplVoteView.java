/*
 * Gensee vote view that, when a vote is published, sends a local broadcast with action
 * VoteFragment.VOTE_ONPUBLIC. Only receivers registered with LocalBroadcastManager in this process
 * receive it.
 */
package com.pelnorio.hengzhen.zshd_live.view;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.util.AttributeSet;

import com.pelnorio.hengzhen.zshd_live.fragment.VoteFragment;
import com.gensee.view.GSVoteView;

/**
 * 直播间投票/问卷
 */
public class GSImplVoteView extends GSVoteView {

    public GSImplVoteView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    // 老师发布投票时通知投票页显示
    @Override
    public void onVotePublish() {
        LocalBroadcastManager.getInstance(getContext()).sendBroadcast(new Intent(VoteFragment.VOTE_ONPUBLIC));
    }
}
