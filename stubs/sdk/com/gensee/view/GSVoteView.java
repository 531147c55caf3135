// Stand-in for the Gensee live SDK's GSVoteView: the base of the app's vote view; the room calls onVotePublish when the teacher publishes a vote.
package com.gensee.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public abstract class GSVoteView extends FrameLayout {
    public GSVoteView(Context context) {
        super(context);
    }

    public GSVoteView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void onVotePublish() {
    }
}
