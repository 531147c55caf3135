/*
 * A builder-configured PopupWindow that dims the activity behind it by lowering the host window's
 * alpha. Builder collects size, animation, dim level, outside-touch mode and a child-view
 * callback, and create() applies them all to a new instance. The dim is applied inside create(),
 * so the host window dims as soon as create() runs, even before the popup is shown. dismiss()
 * restores full opacity. When the context is not an Activity, no window is captured and both the
 * dimming and the restore do nothing.
 */
package com.pelnorio.hengzhen.view.pop;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;

/**
 * 通用 PopupWindow
 */
public class CommonPopupWindow extends PopupWindow {
    /**
     * Window of the host Activity, whose alpha is changed; it stays null for any other kind of
     * context, which turns setBackGroundLevel into a no-op.
     */
    private Window mWindow;

    private CommonPopupWindow(Context context) {
        super(context);
        if (context instanceof Activity) {
            mWindow = ((Activity) context).getWindow();
        }
    }

    /**
     * Sets the alpha of the whole host window: 1.0 is fully opaque, while 0.5 makes everything
     * behind the popup half transparent.
     */
    private void setBackGroundLevel(float level) {
        if (mWindow != null) {
            WindowManager.LayoutParams params = mWindow.getAttributes();
            params.alpha = level;
            mWindow.setAttributes(params);
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Runs after super.dismiss() on every dismiss through this method, undoing whatever level
        // create() applied.
        setBackGroundLevel(1.0f);
    }

    public interface ViewInterface {
        /**
         * Called from create() with the builder's content view; layoutResId is always 0 there.
         */
        void getChildView(View view, int layoutResId);
    }

    public static class Builder {
        private Context mContext;
        private View mView;
        private int mWidth = ViewGroup.LayoutParams.WRAP_CONTENT;
        private int mHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
        /**
         * A value of 0 keeps the platform's default popup animation, because create() only applies
         * a non-zero style.
         */
        private int mAnimationStyle;
        /**
         * The default of 1.0 means create() leaves the host window undimmed.
         */
        private float mBgLevel = 1.0f;
        /**
         * Also decides focusability in create(), not just outside-touch dismissal.
         */
        private boolean mOutsideTouchable = true;
        private ViewInterface mListener;

        public Builder(Context context) {
            mContext = context;
        }

        public Builder setView(View view) {
            mView = view;
            return this;
        }

        public Builder setWidthAndHeight(int width, int height) {
            mWidth = width;
            mHeight = height;
            return this;
        }

        public Builder setAnimationStyle(int animationStyle) {
            mAnimationStyle = animationStyle;
            return this;
        }

        public Builder setBackGroundLevel(float level) {
            mBgLevel = level;
            return this;
        }

        public Builder setViewOnclickListener(ViewInterface listener) {
            mListener = listener;
            return this;
        }

        public Builder setOutsideTouchable(boolean touchable) {
            mOutsideTouchable = touchable;
            return this;
        }

        public CommonPopupWindow create() {
            CommonPopupWindow popupWindow = new CommonPopupWindow(mContext);
            popupWindow.setContentView(mView);
            popupWindow.setWidth(mWidth);
            popupWindow.setHeight(mHeight);
            if (mAnimationStyle != 0) {
                popupWindow.setAnimationStyle(mAnimationStyle);
            }
            // A background drawable is set, even a transparent one, so that outside touches can
            // reach the popup's dismiss handling.
            popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            popupWindow.setOutsideTouchable(mOutsideTouchable);
            // Focus follows the outside-touch flag, so a popup that ignores outside touches also
            // takes no input focus.
            popupWindow.setFocusable(mOutsideTouchable);
            popupWindow.setBackGroundLevel(mBgLevel);
            if (mListener != null) {
                // Receives the same view passed to setView, or null if setView was never called.
                mListener.getChildView(mView, 0);
            }
            return popupWindow;
        }
    }
}
