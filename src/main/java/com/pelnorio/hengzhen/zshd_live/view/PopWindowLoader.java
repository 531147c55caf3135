/*
 * Wraps an inflated layout in a PopupWindow. The layout is inflated in the constructor, and init()
 * must run before showAsDropDown, isShowing or dismiss, since mPopupWindow is null until then.
 * bindClickListenerForView works before init() because it touches only the content view; an id not
 * in the layout makes it throw.
 */
package com.pelnorio.hengzhen.zshd_live.view;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.PopupWindow;

/**
 * 加载布局的弹出窗口
 */
public class PopWindowLoader {

    private View mContentView;
    private PopupWindow mPopupWindow;

    public PopWindowLoader(Activity activity, int layoutRes) {
        mContentView = ViewUtil.inflate(activity, layoutRes);
    }

    public void init(Activity activity, int width, int height, int backgroundColorRes) {
        // The last argument makes the popup focusable.
        mPopupWindow = new PopupWindow(mContentView, width, height, true);
        // The background color resource is resolved against the given activity; having a
        // background also lets outside touches dismiss the popup.
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(activity, backgroundColorRes)));
        mPopupWindow.setOutsideTouchable(true);
    }

    public void bindClickListenerForView(int viewId, View.OnClickListener listener) {
        mContentView.findViewById(viewId).setOnClickListener(listener);
    }

    public void showAsDropDown(View anchor) {
        mPopupWindow.showAsDropDown(anchor);
    }

    public boolean isShowing() {
        return mPopupWindow.isShowing();
    }

    public void dismiss() {
        mPopupWindow.dismiss();
    }
}
