// Stand-in for the Gensee live SDK's GSDocViewGx: the surface the shared document would be drawn on (nothing is drawn).
package com.gensee.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.SurfaceView;

public class GSDocViewGx extends SurfaceView {
    private boolean mTouchForbidden;

    public GSDocViewGx(Context context) {
        super(context);
    }

    public GSDocViewGx(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTouchforbidden(boolean touchForbidden) {
        mTouchForbidden = touchForbidden;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return !mTouchForbidden && super.onTouchEvent(event);
    }

    public void destroy() {
    }
}
