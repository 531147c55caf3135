/*
 * Shows and dismisses one loading dialog built through DialogFactory. The dialog sits in a static
 * field, so all instances share it. Showing a new dialog first dismisses any visible one, and
 * dismissDialog closes whichever was shown last, even by another instance. The dismiss listener
 * belongs to each instance and is attached after show.
 */
package com.pelnorio.hengzhen.utils.toast;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

import com.pelnorio.hengzhen.R;

public class CustomDialogUtil {

    private DialogInterface.OnDismissListener mOnDismissListener;

    /**
     * Takes effect on the next showDialog call; a dialog already on screen keeps its old listener.
     */
    public void setOnDismissListener(DialogInterface.OnDismissListener onDismissListener) {
        this.mOnDismissListener = onDismissListener;
    }

    /**
     * Static, so every instance shares it, and it keeps the Context of the last showDialog call.
     */
    private static AlertDialog alertDialog;

    /**
     * 显示加载框
     *
     * @param context
     */
    public void showDialog(Context context) {
        // The old dialog is dismissed before its reference is replaced, otherwise it would stay on
        // screen with nothing left to close it.
        if (alertDialog != null && alertDialog.isShowing()) {
            alertDialog.dismiss();
        }

        DialogFactory.LoginDialogBuilder builder = new DialogFactory.LoginDialogBuilder(context).message("正在加载").imageViewId(R.mipmap.jiazai).hasAnimation(true).build();
        alertDialog = builder.create();
        alertDialog.setCancelable(true);
        alertDialog.setCanceledOnTouchOutside(false);

        // Failures from show are logged and swallowed, so the caller goes on as if the dialog were
        // shown.
        try {
            alertDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Set after show. When no listener is stored, the new dialog has none.
        if (mOnDismissListener != null) {
            alertDialog.setOnDismissListener(mOnDismissListener);
        }
    }

    /**
     * 显示加载框
     *
     * @param context
     */

    public void showDialog(Context context, String string) {
        if (alertDialog != null && alertDialog.isShowing()) {
            alertDialog.dismiss();
        }

        DialogFactory.LoginDialogBuilder builder = new DialogFactory.LoginDialogBuilder(context).message(string).imageViewId(R.mipmap.jiazai).hasAnimation(true).build();
        alertDialog = builder.create();
        alertDialog.setCancelable(true);
        alertDialog.setCanceledOnTouchOutside(false);

        try {
            alertDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (mOnDismissListener != null) {
            alertDialog.setOnDismissListener(mOnDismissListener);
        }
    }

    /**
     * 显示加载框
     *
     * @param context
     */
    public void showDialog(Context context, boolean isHidden) {
        if (alertDialog != null && alertDialog.isShowing()) {
            alertDialog.dismiss();
        }

        DialogFactory.LoginDialogBuilder builder = new DialogFactory.LoginDialogBuilder(context).message("正在加载").imageViewId(R.mipmap.jiazai).hasAnimation(true).build();
        alertDialog = builder.create();
        // false blocks both back-button and outside-touch cancelling, leaving dismissDialog as the
        // only way to close it.
        alertDialog.setCancelable(isHidden);
        alertDialog.setCanceledOnTouchOutside(isHidden);

        try {
            alertDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (mOnDismissListener != null) {
            alertDialog.setOnDismissListener(mOnDismissListener);
        }
    }

    /**
     * 关闭加载框
     */
    public void dismissDialog() {
        // Does nothing when no dialog was shown or it is already closed.
        if (alertDialog != null && alertDialog.isShowing()) {
            try {
                alertDialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
