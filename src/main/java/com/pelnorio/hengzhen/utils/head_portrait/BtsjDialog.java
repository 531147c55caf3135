/*
 * Two-button confirm dialog that is built on first show: text given to the fluent setters is
 * stored in fields and, once the views exist, also written to them, and init replays the stored
 * text into the inflated layout. Tapping either button dismisses the dialog and then calls ok or
 * cancel on the registered callback, if any. Back presses and outside touches do not close it, so
 * the buttons are the only way out.
 */
package com.pelnorio.hengzhen.utils.head_portrait;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import com.pelnorio.hengzhen.R;

/**
 * Description : 经纪人提示对话框（两个按钮）
 */
public class BtsjDialog implements View.OnClickListener {

    private Activity mActivity;
    private AlertDialog mDialog;
    private TextView mTitleTv;
    private TextView mMsgTv;
    private TextView mOkTv;
    private TextView mCancelTv;
    private String mTitle, mMsg, mOk, mCancel; //show 之前设置的文字，init 时填入
    private OnBrokerDialogCallback mCallback;

    public BtsjDialog(Activity activity) {
        mActivity = activity;
    }

    /**
     * show() must come before setContentView, because the AlertDialog lays out its own content
     * when first shown, which would replace a layout set earlier.
     */
    private void init() {
        mDialog = new AlertDialog.Builder(mActivity, R.style.Theme_Dialog).create();
        mDialog.show();
        mDialog.getWindow().setContentView(R.layout.broker_dialog);
        mDialog.setCancelable(false);
        mDialog.setCanceledOnTouchOutside(false);
        //获取控件
        View view = mDialog.getWindow().getDecorView();
        mTitleTv = (TextView) view.findViewById(R.id.broker_dialog_title_tv);
        mMsgTv = (TextView) view.findViewById(R.id.broker_dialog_msg_tv);
        mOkTv = (TextView) view.findViewById(R.id.broker_dialog_ok_tv);
        mOkTv.setOnClickListener(BtsjDialog.this);
        mCancelTv = (TextView) view.findViewById(R.id.broker_dialog_cancel_tv);
        mCancelTv.setOnClickListener(BtsjDialog.this);
        // Replays text set before the first show; null values are skipped by the setters, so the
        // layout's default text stays.
        setTitle(mTitle);
        setMessage(mMsg);
        setOkTitle(mOk);
        setCancelTitle(mCancel);
    }

    /**
     * A null argument is ignored and keeps the earlier text, so null cannot clear a label.
     */
    public BtsjDialog setTitle(String str) {
        if (str != null) {
            mTitle = str;
            if (mTitleTv != null)
                mTitleTv.setText(str);
        }
        return this;
    }

    public BtsjDialog setMessage(String str) {
        if (str != null) {
            mMsg = str;
            if (mMsgTv != null)
                mMsgTv.setText(str);
        }
        return this;
    }

    public BtsjDialog setOkTitle(String str) {
        if (str != null) {
            mOk = str;
            if (mOkTv != null)
                mOkTv.setText(str);
        }
        return this;
    }

    public BtsjDialog setCancelTitle(String str) {
        if (str != null) {
            mCancel = str;
            if (mCancelTv != null)
                mCancelTv.setText(str);
        }
        return this;
    }

    public void show() {
        show(null);
    }

    public void show(String msg) {
        if (mDialog == null) {
            init();
        } else {
            mDialog.show();
        }
        if (msg != null) {
            // This text goes only to the view and is not stored in mMsg.
            mMsgTv.setText(msg);
        }
    }

    public void dismiss() {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        //关闭Dialog
        dismiss();
        // The dialog is already dismissed when the callback runs, so a callback may show it again.
        switch (v.getId()) {
            case R.id.broker_dialog_ok_tv:
                //点击了确认
                if (mCallback != null) {
                    mCallback.ok();
                }
                break;
            case R.id.broker_dialog_cancel_tv:
                //点击了取消
                if (mCallback != null) {
                    mCallback.cancel();
                }
                break;
        }
    }

    public interface OnBrokerDialogCallback {
        public void ok();

        public void cancel();
    }

    /**
     * The callback is read at click time, so it may be set before or after show.
     */
    public BtsjDialog setOnBrokerDialogCallback(OnBrokerDialogCallback callback) {
        this.mCallback = callback;
        return this;
    }
}
