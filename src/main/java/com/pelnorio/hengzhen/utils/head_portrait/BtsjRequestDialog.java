/*
 * Waiting dialog for an Activity that is built on first show and can be closed by a back press or
 * an outside touch. Work is skipped while the Activity is finishing, and the message from setMsg
 * is applied only when the dialog is first built.
 */
package com.pelnorio.hengzhen.utils.head_portrait;

import android.app.Activity;
import android.app.AlertDialog;
import android.text.TextUtils;
import android.widget.TextView;

import com.pelnorio.hengzhen.R;

/**
 * Description : 经纪人等待提示Dialog
 */
public class BtsjRequestDialog {
    private AlertDialog mDialog;
    private Activity mActivity;
    private String mMsgStr;

    public BtsjRequestDialog(Activity activity) {
        mActivity = activity;
    }

    private void init() {
        // If the Activity is null or finishing, mDialog stays null and the next show tries to
        // build it again.
        if (mActivity != null && !mActivity.isFinishing()) {
            //初始化AlertDialog
            mDialog = new AlertDialog.Builder(mActivity, R.style.Theme_Dialog).create();
            mDialog.show();
            mDialog.getWindow().setContentView(R.layout.broker_request_dialog);
            mDialog.setCancelable(true);
            mDialog.setCanceledOnTouchOutside(true);
            //设置message
            if (!TextUtils.isEmpty(mMsgStr)) {
                TextView textView = (TextView) mDialog.getWindow().getDecorView().findViewById(R.id.request_dialog_msg_tv);
                textView.setText(mMsgStr);
            }
        }
    }

    public void show() {
        if (mDialog == null) {
            init();
        } else if (!mActivity.isFinishing() && !mDialog.isShowing()) {
            mDialog.show();
        }
    }

    public void dismiss() {
        if (mDialog != null && mDialog.isShowing()) {
            if (!mActivity.isFinishing()) {
                mDialog.dismiss();
            }
        }
    }

    public void setMsg(String msg) {
        mMsgStr = msg;
    }

}
