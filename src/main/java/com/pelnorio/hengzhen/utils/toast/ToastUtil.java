/*
 * Shows short messages as dialogs built by DialogFactory instead of system toasts, but only when
 * the given context resolves to an Activity that is not finishing. The show* overloads resolve
 * string resources and hand off to snakeBarToast, which builds a ToastBuilder dialog with no close
 * icon and a configured auto-dismiss time of 1 or 2 seconds. showToast instead builds a
 * LoginDialogBuilder dialog with an image and closes it itself with a CountDownTimer.
 * getParentActivity does the Activity lookup that every display path runs first.
 */
package com.pelnorio.hengzhen.utils.toast;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.os.CountDownTimer;
import android.support.v7.app.AlertDialog;
import android.widget.Toast;

import java.lang.ref.WeakReference;

public class ToastUtil {


    /**
     * Holds the most recently built toast builder; each snakeBarToast call replaces it, so it only
     * ever refers to the last dialog.
     */
    private static DialogFactory.ToastBuilder dialogBuilder;

    static Toast mToast;

    public static void showShort(Context context, int resid) {
        // A null context shows nothing, so the resource lookup below is never reached with null.
        if (context == null){

        }else {
            String content = context.getResources().getString(resid);
            snakeBarToast(context, content);
        }

    }

    public static void showShort(Context context, String msg) {
        snakeBarToast(context, msg);
    }

    /**
     * Takes the same path as showShort, so the dialog gets the same 1000 ms auto-dismiss time.
     */
    public static void showLong(Context context, String msg) {
        snakeBarToast(context, msg);
    }

    public static void showLong(Context context, int resid) {
        // The resource is resolved before snakeBarToast checks for an Activity, so this lookup
        // runs even when nothing will be shown.
        String content = context.getResources().getString(resid);
        snakeBarToast(context, content);
    }

    public static void snakeBarToast(final Context context, String content) {

        // A dialog needs a live Activity window, so a non-Activity or finishing context makes the
        // call return silently.
        if (getParentActivity(context) == null || getParentActivity(context).isFinishing()) {
            return;
        }

        WeakReference<Context> contextReference = new WeakReference<>(context);

        dialogBuilder = new DialogFactory.ToastBuilder(contextReference.get()).message(content)
                .showCloseIcon(false)
                .autoDismissTime(1000L)
                .build();

        AlertDialog alertDialog = dialogBuilder.create();
        alertDialog.show();
    }


    public static void snakeBarToast(final Context context, int resid) {
        if (getParentActivity(context) == null || getParentActivity(context).isFinishing()) {
            return;
        }
        String content = context.getResources().getString(resid);
        WeakReference<Context> contextReference = new WeakReference<>(context);

        dialogBuilder = new DialogFactory.ToastBuilder(contextReference.get()).message(content)
                .showCloseIcon(false)
                .autoDismissTime(1000L)
                .build();

        AlertDialog alertDialog = dialogBuilder.create();
        alertDialog.show();

    }

    public static void snakeBarToast(final Context context, String content, DialogInterface.OnDismissListener dismissListener) {

        if (getParentActivity(context) == null || getParentActivity(context).isFinishing()) {
            return;
        }

        WeakReference<Context> contextReference = new WeakReference<>(context);

        // Uses 2000 ms instead of 1000 ms, so this dialog stays up longer before the dismiss
        // listener fires.
        dialogBuilder = new DialogFactory.ToastBuilder(contextReference.get()).message(content)
                .showCloseIcon(false)
                .autoDismissTime(2000L)
                .build();

        AlertDialog alertDialog = dialogBuilder.create();
        alertDialog.show();
        // The listener is attached after show(), which still catches the later dismissal; null
        // means no callback.
        if (dismissListener != null) {
            alertDialog.setOnDismissListener(dismissListener);
        }
    }

    public static void showToast(final Context context, String content, int imageId, long autoTime) {

        if (getParentActivity(context) == null || getParentActivity(context).isFinishing()) {
            return;
        }

        WeakReference<Context> contextReference = new WeakReference<>(context);

        DialogFactory.LoginDialogBuilder dialogBuilder = new DialogFactory.LoginDialogBuilder(context)
                .message(content).imageViewId(imageId)
                .build();

        AlertDialog alertDialog = dialogBuilder.create();
        alertDialog.show();
        // Not cancelable, so back presses and outside taps leave it open and only the timer below
        // closes it.
        alertDialog.setCancelable(false);

        final AlertDialog finalAlertDialog = alertDialog;
        // Only onFinish acts; with autoTime 3000 the dialog closes about 3 s after showing, and
        // the 100 ms ticks do nothing.
        CountDownTimer dismissTimer = new CountDownTimer(autoTime, 100L) {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                // The dialog may already be gone, so only a showing dialog is dismissed, and any
                // exception is printed rather than thrown.
                if (finalAlertDialog != null && finalAlertDialog.isShowing()){
                    try {
                        finalAlertDialog.dismiss();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            }
        };
        dismissTimer.start();
    }

    // 关于 snakeBar相关的逻辑，需要确认下context 是否这个应用的Context
    private static Activity getParentActivity(Context cont) {
        if (cont == null) {
            return null;
        } else if (cont instanceof Activity) {
            return (Activity) cont;
        } else if (cont instanceof ContextWrapper) {
            // Only one wrapping layer is unwrapped; an Activity wrapped twice yields null, so no
            // dialog is shown.
            Context baseContext = ((ContextWrapper) cont).getBaseContext();
            return baseContext instanceof Activity ? (Activity) baseContext : null;
        }
        return null;
    }

}
