// Stand-in for the Gensee live SDK's GSVoteView: the base of the app's vote view; this stand-in delivers no votes.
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
}
