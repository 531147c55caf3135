package com.pelnorio.hengzhen.zshd_live.view;

import android.content.Context;
import android.util.AttributeSet;

import com.gensee.view.GSVoteView;

/**
 * 直播间投票/问卷
 */
public class GSImplVoteView extends GSVoteView {

    public GSImplVoteView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
