/*
 * Builds the app's custom dialogs in code. Each builder collects settings through chained setters
 * that return its own subclass type. create() then asks the subclass for its content view, wraps
 * it in a FrameLayout with an optional close glyph, shows a new AlertDialog and clears its window
 * background so only the content's rounded shape is seen. The tip builder adds text buttons, the
 * icon builder an optionally spinning image, and the toast builder schedules its own dismissal.
 */
package com.pelnorio.hengzhen.utils.toast;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 应用的自定义对话框：提示框、加载框、文字 toast；create() 创建并显示
 */
public class DialogFactory {

    /**
     * Short aliases for the layout size constants used throughout.
     */
    private static final int MATCH = ViewGroup.LayoutParams.MATCH_PARENT;
    private static final int WRAP = ViewGroup.LayoutParams.WRAP_CONTENT;

    /**
     * Base of all builders; subclasses supply createContent and may override create(boolean). The
     * unchecked (T) this casts hold because each subclass names itself as T.
     */
    @SuppressWarnings("unchecked")
    public static abstract class Builder<T extends Builder<T>> {
        protected final Context mContext;
        /**
         * Text of the main line, used by every content builder.
         */
        protected String mMessage;
        protected boolean mShowCloseIcon;
        /**
         * Dialog from the latest create call, null before it; the close glyph and button listeners
         * read it when clicked.
         */
        protected AlertDialog mDialog;

        Builder(Context context) {
            mContext = context;
        }

        public T message(String text) {
            mMessage = text;
            return (T) this;
        }

        public T showCloseIcon(boolean show) {
            mShowCloseIcon = show;
            return (T) this;
        }

        /**
         * No effect beyond returning the builder; create() does the work.
         */
        public T build() {
            return (T) this;
        }

        /**
         * 对话框内容，带 FrameLayout.LayoutParams
         */
        protected abstract View createContent();

        public AlertDialog create() {
            // Defaults to cancelable; because the call is dispatched virtually, a subclass
            // override of create(boolean) still runs.
            return create(true);
        }

        public AlertDialog create(boolean cancelable) {
            // Each call builds and shows a new dialog and replaces mDialog.
            mDialog = new AlertDialog.Builder(mContext).create();
            FrameLayout root = new FrameLayout(mContext);
            // Content goes in first so the close glyph, added later, sits on top of it.
            root.addView(createContent());
            if (mShowCloseIcon) {
                TextView close = text("×", 22, Color.GRAY);
                close.setPadding(dp(14), dp(4), dp(14), dp(4));
                close.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mDialog.dismiss();
                    }
                });
                // Pinned to the top end corner of the root, over the content.
                root.addView(close, new FrameLayout.LayoutParams(WRAP, WRAP, Gravity.TOP | Gravity.END));
            }
            mDialog.setView(root);
            mDialog.setCancelable(cancelable);
            // The dialog is shown before it is returned, so callers need not call show().
            mDialog.show();
            // A transparent window background lets the content's own rounded drawable define the
            // visible shape.
            mDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            return mDialog;
        }

        /**
         * Converts dp to whole pixels, rounding half up; e.g. 14dp at density 2.75 is 38.5, plus
         * 0.5 gives 39.
         */
        int dp(float value) {
            return (int) (value * mContext.getResources().getDisplayMetrics().density + 0.5f);
        }

        TextView text(String s, int sp, int color) {
            TextView textView = new TextView(mContext);
            textView.setText(s);
            // The int is taken as sp, the default unit of setTextSize.
            textView.setTextSize(sp);
            textView.setTextColor(color);
            textView.setGravity(Gravity.CENTER);
            return textView;
        }

        GradientDrawable round(int color) {
            GradientDrawable drawable = new GradientDrawable();
            drawable.setColor(color);
            // Every dialog panel shares an 8dp corner radius.
            drawable.setCornerRadius(dp(8));
            return drawable;
        }
    }

    /**
     * 提示框：标题、副标题、取消/确定按钮
     */
    public static class TipDialogBuilder extends Builder<TipDialogBuilder> {
        /**
         * Optional grey subtitle; null omits it.
         */
        private String mMessage2;
        /**
         * True by default: a button click closes the dialog before its listener runs.
         */
        private boolean mAutoDismiss = true;
        /**
         * A null text leaves that button out.
         */
        private String mNegativeText, mPositiveText;
        private DialogInterface.OnClickListener mNegativeListener, mPositiveListener;

        public TipDialogBuilder(Context context) {
            super(context);
        }

        public TipDialogBuilder message2(String text) {
            mMessage2 = text;
            return this;
        }

        /**
         * false：点击按钮后不自动关闭
         */
        public TipDialogBuilder autoDissmiss(boolean auto) {
            mAutoDismiss = auto;
            return this;
        }

        public TipDialogBuilder negativeButton(String text, DialogInterface.OnClickListener listener) {
            mNegativeText = text;
            mNegativeListener = listener;
            return this;
        }

        public TipDialogBuilder positiveButton(String text, DialogInterface.OnClickListener listener) {
            mPositiveText = text;
            mPositiveListener = listener;
            return this;
        }

        @Override
        protected View createContent() {
            LinearLayout box = new LinearLayout(mContext);
            box.setOrientation(LinearLayout.VERTICAL);
            box.setBackground(round(Color.WHITE));
            TextView title = text(mMessage, 17, 0xff333333);
            // Without a subtitle the title keeps the full 28dp bottom padding; with one it gets
            // 8dp and the subtitle adds 24dp.
            title.setPadding(dp(20), dp(28), dp(20), mMessage2 == null ? dp(28) : dp(8));
            box.addView(title, MATCH, WRAP);
            if (mMessage2 != null) {
                TextView message2 = text(mMessage2, 14, 0xff999999);
                message2.setPadding(dp(20), 0, dp(20), dp(24));
                box.addView(message2, MATCH, WRAP);
            }
            View line = new View(mContext);
            line.setBackgroundColor(0xffeeeeee);
            // The height is given in raw pixels, so the divider is one pixel thick on any screen.
            box.addView(line, MATCH, 1);
            LinearLayout buttons = new LinearLayout(mContext);
            addButton(buttons, mNegativeText, mNegativeListener, DialogInterface.BUTTON_NEGATIVE, 0xff999999);
            addButton(buttons, mPositiveText, mPositiveListener, DialogInterface.BUTTON_POSITIVE, 0xff2095fa);
            // The button row is fixed at 48dp, with the negative button first and then the
            // positive one.
            box.addView(buttons, MATCH, dp(48));
            // Content must carry FrameLayout params because create adds it to a FrameLayout root.
            box.setLayoutParams(new FrameLayout.LayoutParams(MATCH, WRAP, Gravity.CENTER));
            return box;
        }

        private void addButton(LinearLayout parent, String text, final DialogInterface.OnClickListener listener,
                               final int which, int color) {
            if (text == null) {
                return;
            }
            TextView button = text(text, 16, color);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Dismiss first, then report which button was pressed, with the dialog as the
                    // source.
                    if (mAutoDismiss) {
                        mDialog.dismiss();
                    }
                    if (listener != null) {
                        listener.onClick(mDialog, which);
                    }
                }
            });
            // Zero width with weight 1, so the buttons present split the row evenly; a single
            // button fills it.
            parent.addView(button, new LinearLayout.LayoutParams(0, MATCH, 1));
        }
    }

    /**
     * 图标 + 文字的加载框 / 结果提示
     */
    public static class LoginDialogBuilder extends Builder<LoginDialogBuilder> {
        /**
         * Drawable resource shown as the icon.
         */
        private int mImageId;
        /**
         * When true the icon spins continuously, for a loading state.
         */
        private boolean mAnimation;

        public LoginDialogBuilder(Context context) {
            super(context);
        }

        public LoginDialogBuilder imageViewId(int drawableRes) {
            mImageId = drawableRes;
            return this;
        }

        public LoginDialogBuilder hasAnimation(boolean rotate) {
            mAnimation = rotate;
            return this;
        }

        @Override
        protected View createContent() {
            LinearLayout box = new LinearLayout(mContext);
            box.setOrientation(LinearLayout.VERTICAL);
            box.setGravity(Gravity.CENTER);
            box.setBackground(round(0xcc000000));
            box.setPadding(dp(24), dp(20), dp(24), dp(16));
            ImageView image = new ImageView(mContext);
            image.setImageResource(mImageId);
            if (mAnimation) {
                // Rotates around the icon's own center, one full turn per second without end; the
                // linear interpolator keeps the speed constant.
                RotateAnimation rotate = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f,
                        Animation.RELATIVE_TO_SELF, 0.5f);
                rotate.setDuration(1000);
                rotate.setRepeatCount(Animation.INFINITE);
                rotate.setInterpolator(new LinearInterpolator());
                image.startAnimation(rotate);
            }
            // The icon is fixed at 40dp square.
            box.addView(image, dp(40), dp(40));
            TextView message = text(mMessage, 14, Color.WHITE);
            message.setPadding(0, dp(10), 0, 0);
            box.addView(message, WRAP, WRAP);
            box.setLayoutParams(new FrameLayout.LayoutParams(WRAP, WRAP, Gravity.CENTER));
            return box;
        }
    }

    /**
     * 文字 toast，到时自动关闭
     */
    public static class ToastBuilder extends Builder<ToastBuilder> {
        /**
         * Delay before dismissal in milliseconds; the default of 0 posts the dismissal to run
         * right after the current main-thread work.
         */
        private long mAutoDismissTime;

        public ToastBuilder(Context context) {
            super(context);
        }

        public ToastBuilder autoDismissTime(long millis) {
            mAutoDismissTime = millis;
            return this;
        }

        @Override
        protected View createContent() {
            TextView message = text(mMessage, 14, Color.WHITE);
            message.setBackground(round(0xcc000000));
            message.setPadding(dp(20), dp(12), dp(20), dp(12));
            message.setLayoutParams(new FrameLayout.LayoutParams(WRAP, WRAP, Gravity.CENTER));
            return message;
        }

        @Override
        public AlertDialog create(boolean cancelable) {
            final AlertDialog dialog = super.create(cancelable);
            // No dimming, so the screen behind stays as it was, like a toast.
            dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            // Posted on the main looper, so the dismissal runs on the main thread whichever thread
            // called create.
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Skip when the dialog is already closed; any exception from dismiss is
                    // printed and swallowed.
                    if (dialog.isShowing()) {
                        try {
                            dialog.dismiss();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }, mAutoDismissTime);
            return dialog;
        }
    }
}
