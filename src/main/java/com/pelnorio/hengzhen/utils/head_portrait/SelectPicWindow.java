/*
 * Shows a bottom popup over an Activity with options to take a photo, choose a photo or cancel,
 * and reports the choice through OnItemClickListener. The constructor inflates the layout and
 * wires the listeners. show dims the activity window and slides the panel up, and dismiss slides
 * it down before closing the PopupWindow. The mCallCancel flag is shared by onClick and the
 * dismiss listener so that onCancel fires only when the popup closes without a photo option being
 * tapped, and the flag is reset to true after each dismissal.
 */
package com.pelnorio.hengzhen.utils.head_portrait;

import android.animation.Animator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.pelnorio.hengzhen.R;

public class SelectPicWindow implements View.OnClickListener {
    private LinearLayout mPopLayout;
    private TextView mTakePhotoTv;
    private TextView mChoosePhotoTv;
    private TextView mCancelTv;
    private PopupWindow mWindow;

    private OnItemClickListener mListener;
    private Activity mActivity;

    /**
     * The two photo options clear this before dismissing, and the dismiss listener reads it and
     * resets it; true means the closing counts as a cancel.
     */
    private boolean mCallCancel = true;

    public SelectPicWindow(Activity activity) {
        mActivity = activity;
        initViews();
        initListener();
    }

    private void initViews() {
        View view = LayoutInflater.from(mActivity).inflate(R.layout.selected_picture_window, null);
        mPopLayout = (LinearLayout) view.findViewById(R.id.pop_layout);
        mTakePhotoTv = (TextView) view.findViewById(R.id.selected_picture_take_photo_tv);
        mChoosePhotoTv = (TextView) view.findViewById(R.id.selected_picture_choose_photo_tv);
        mCancelTv = (TextView) view.findViewById(R.id.selected_picture_cancel_tv);

        // The popup is full width and as tall as its content. It is focusable so it receives key
        // events such as back, and the empty ColorDrawable gives the window a background.
        mWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mWindow.setFocusable(true);
        mWindow.setBackgroundDrawable(new ColorDrawable());
    }

    private void initListener() {
        mTakePhotoTv.setOnClickListener(this);
        mChoosePhotoTv.setOnClickListener(this);
        mCancelTv.setOnClickListener(this);

        mWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Restores full opacity of the activity window, whether the popup closed through
                // dismiss() or directly.
                backgroundAlpha(1.0f);
                if (mListener != null && mCallCancel){
                    mListener.onCancel();
                }
                mCallCancel = true;
            }
        });

        // Touches with a negative y fall above the panel, on the activity area. They are consumed
        // so they never reach the popup content, and lifting the finger starts the animated
        // dismiss rather than an immediate close.
        mWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getY() < 0){
                    if (event.getAction() == MotionEvent.ACTION_UP){
                        dismiss();
                    }
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * 点击事件
     *
     * @param v 被点击的控件
     */
    @Override
    public void onClick(View v) {
        // The cancel button has no case, so it only reaches dismiss() with mCallCancel still true
        // and ends in onCancel. The photo options clear the flag first, so even when the read
        // permission is missing and only a toast is shown, the dismissal that follows does not
        // report a cancel.
        switch (v.getId()) {
            case R.id.selected_picture_take_photo_tv:
                mCallCancel = false;
                if (!AndroidUtils.hasReadPermission(mActivity)) {
                    Toast.makeText(mActivity, "请在设置中开启存储权限后再试", Toast.LENGTH_SHORT).show();
                    break;
                }
                if (mListener != null){
                    mListener.takePhoto();
                }
                break;
            case R.id.selected_picture_choose_photo_tv:
                mCallCancel = false;
                if (!AndroidUtils.hasReadPermission(mActivity)) {
                    Toast.makeText(mActivity, "请在设置中开启存储权限后再试", Toast.LENGTH_SHORT).show();
                    break;
                }
                if (mListener != null){
                    mListener.selectPhoto();
                }
                break;
        }
        // Runs for every button, including after a failed permission check.
        dismiss();
    }

    public void show(){
        // Anchors to the decor view, so the panel sits at the bottom of the whole activity window.
        show(mActivity.getWindow().getDecorView());
    }

    public void show(View parent){
        // Nothing is shown for a null or finishing activity, because the popup needs a live
        // activity window to attach to.
        if (mActivity != null && !mActivity.isFinishing()){

            backgroundAlpha(0.7f);
            mWindow.showAtLocation(parent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            // Posted so it runs after the panel is laid out and getLocalVisibleRect returns its
            // real height. The panel is first moved down by that height (for example 300 px, out
            // of view), then translated back to 0 over 200 ms.
            mPopLayout.post(new Runnable() {
                @SuppressLint("NewApi")
                @Override
                public void run() {
                    Rect rect = new Rect();
                    mPopLayout.getLocalVisibleRect(rect);
                    mPopLayout.setY(rect.height());

                    ViewPropertyAnimator animator = mPopLayout.animate();
                    animator.translationY(0);
                    animator.setDuration(200);
                    // Each view keeps a single ViewPropertyAnimator, so without this the listener
                    // from an earlier dismiss would still be attached and would close the window
                    // when this slide-in ends.
                    animator.setListener(null);
                    animator.start();
                }
            });
        }
    }

    /**
     * Does nothing unless the window is showing. The actual PopupWindow.dismiss is deferred to the
     * end of the slide-down animation, which in turn triggers the dismiss listener.
     */
    public void dismiss(){
        if (mWindow != null && mWindow.isShowing()) {
            mPopLayout.post(new Runnable() {
                @SuppressLint("NewApi")
                @Override
                public void run() {
                    Rect rect = new Rect();
                    mPopLayout.getLocalVisibleRect(rect);

                    ViewPropertyAnimator animator = mPopLayout.animate();
                    animator.translationY(rect.height());
                    animator.setDuration(200);
                    animator.setListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            // Removes the dim flag added by backgroundAlpha before the window
                            // goes; the alpha itself is restored in onDismiss.
                            mActivity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                            mWindow.dismiss();
                        }

                        @Override
                        public void onAnimationCancel(Animator animation) {

                        }

                        @Override
                        public void onAnimationRepeat(Animator animation) {
                        }
                    });
                    animator.start();
                }
            });
        }
    }

    /**
     * Changes the alpha of the activity's own window: 0.7 while the popup is shown and 1.0 after.
     * The attributes must be written back with setAttributes to take effect.
     */
    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = mActivity.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        mActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        mActivity.getWindow().setAttributes(lp);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }

    /**
     * Callbacks for the three outcomes. onCancel comes from the dismiss listener, and the other
     * two come from onClick after the permission check.
     */
    public interface OnItemClickListener{
        void takePhoto();
        void selectPhoto();
        void onCancel();
    }
}
