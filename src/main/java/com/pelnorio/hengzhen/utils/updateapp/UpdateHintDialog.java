/*
 * Shows the update prompt with the server's title and text, and reports the user's choice through
 * OnUpdateActionListener. show() builds the dialog once, and only while the Activity is not
 * finishing. It then fills the views, wires the buttons and applies the forced-update rules from
 * the UpdateInfoBean. Both buttons dismiss the dialog before calling doUpdate or cancelUpdate.
 */
package com.pelnorio.hengzhen.utils.updateapp;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.pelnorio.hengzhen.R;

public class UpdateHintDialog implements View.OnClickListener {
    private AlertDialog mDialog;
    private Activity mActivity;
    private Button mOkBtn;
    private Button mCancelBtn;
    private TextView mTitleTv;
    private TextView mContentTv;

    private UpdateInfoBean mUpdateInfo;
    private OnUpdateActionListener mListener;

    public UpdateHintDialog(Activity activity, UpdateInfoBean updateInfoBean) {
        mActivity = activity;
        mUpdateInfo = updateInfoBean;
    }

    private void initDialog() {
        // No dialog is created for a null or finishing Activity; mDialog stays null, and show()
        // then does nothing.
        if (mActivity != null && !mActivity.isFinishing()) {
            mDialog = new AlertDialog.Builder(mActivity, R.style.Theme_Dialog).create();
            // The window content is set after show() so the custom layout replaces what
            // AlertDialog installs when it is first shown.
            mDialog.show();
            mDialog.getWindow().setContentView(R.layout.update_hint_dialog);
            // Views are looked up first because the listener and data steps use the fields set
            // here.
            onInitViews();
            onInitListeners();
            onInitData();
        }
    }

    public void onInitViews() {
        View view = mDialog.getWindow().getDecorView();

        mTitleTv = (TextView) view.findViewById(R.id.update_hint_title_tv);
        mContentTv = (TextView) view.findViewById(R.id.update_hint_content_tv);
        mOkBtn = (Button) view.findViewById(R.id.update_hint_ok_btn);
        mCancelBtn = (Button) view.findViewById(R.id.update_hint_cancel_btn);
    }

    public void onInitListeners() {
        mOkBtn.setOnClickListener(this);
        mCancelBtn.setOnClickListener(this);
    }

    public void onInitData() {
        mTitleTv.setText(mUpdateInfo.up_title);
        mContentTv.setText(mUpdateInfo.up_content);
        // A forced update can't be dismissed: outside touches and cancelling are disabled, the
        // cancel button is hidden, and Back is passed to the Activity instead.
        if (mUpdateInfo.isForceUpdate()) {
            mDialog.setCancelable(false);
            mDialog.setCanceledOnTouchOutside(false);
            mCancelBtn.setVisibility(View.GONE);
            mDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    boolean result = false;
                    // Only the key-down Back event is forwarded and consumed; other keys keep
                    // their default handling.
                    if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
                        mActivity.onBackPressed();
                        result = true;
                    }

                    return result;
                }
            });
        }
    }

    @Override
    public void onClick(View v) {
        // Dismissing first means the prompt closes whichever button was pressed, even when no
        // listener is set.
        mDialog.dismiss();
        switch (v.getId()) {
            case R.id.update_hint_ok_btn:
                if (mListener != null)
                    mListener.doUpdate();
                break;
            case R.id.update_hint_cancel_btn:
                if (mListener != null)
                    mListener.cancelUpdate();
                break;
        }
    }

    public void show() {
        if (mDialog == null) {
            initDialog();
        }
        // Re-shows an existing dialog that was dismissed, and skips it when the Activity is
        // finishing.
        if (mDialog != null && !mDialog.isShowing() && !mActivity.isFinishing()) {
            mDialog.show();
        }
    }

    public void dismiss() {
        mDialog.dismiss();
    }

    public void setListener(OnUpdateActionListener listener) {
        this.mListener = listener;
    }

    public interface OnUpdateActionListener {
        void doUpdate();

        void cancelUpdate();

    }
}
