/*
 * Shows a non-cancelable dialog holding a progress bar, a percentage and a "done / total" size
 * line for a download. show() builds and displays it once, updateProgress() refreshes it, and
 * dismiss() closes it; updateProgress and dismiss rely on show() having run first.
 */
package com.pelnorio.hengzhen.utils.updateapp;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.pelnorio.hengzhen.R;

import java.text.DecimalFormat;

public class UpdateDownloadDialog {
    private AlertDialog mDialog;
    private TextView mProgressTv;
    private TextView mTotalTv;
    private ProgressBar mProgressBar;
    private Context mContext;

    public UpdateDownloadDialog(Context context) {
        mContext = context;
    }

    public void show() {
        // The dialog is built only on the first call; a later show() on the same instance does
        // nothing, even after dismiss().
        if (mDialog == null) {
            initDialog();
        }
    }

    private void initDialog() {
        mDialog = new AlertDialog.Builder(mContext, R.style.Theme_Dialog).create();
        // The content view is set after show() so the custom layout replaces the content
        // AlertDialog installs when it is first shown.
        mDialog.show();
        mDialog.getWindow().setContentView(R.layout.update_download_dialog);
        mDialog.setCancelable(false);
        mDialog.setCanceledOnTouchOutside(false);

        View view = mDialog.getWindow().getDecorView();
        mProgressBar = (ProgressBar) view.findViewById(R.id.update_download_progress_pb);
        mProgressTv = (TextView) view.findViewById(R.id.update_download_persent_tv);
        mTotalTv = (TextView) view.findViewById(R.id.update_download_total_tv);

    }


    public void updateProgress(int progress, int totalSize) {
        // A ProgressBar starts with a maximum of 100, so this sets the maximum to the total size
        // on the first update and leaves it alone afterwards.
        if (mProgressBar.getMax() == 100) {
            mProgressBar.setMax(totalSize);
        }
        mProgressBar.setProgress(progress);
        // For 524288 of 1048576 bytes this gives 50.0, displayed as "50.0%" beside "512.00KB /
        // 1.00MB".
        float persent = (float) progress / (float) totalSize * 100f;
        mProgressTv.setText(String.format("%.1f%%", persent));
        mTotalTv.setText(String.format("%s / %s", getDataSize(progress), getDataSize(totalSize)));
    }


    public void dismiss() {
        mDialog.dismiss();
    }

    private String getDataSize(long size) {
        // Sizes below 1024 are shown as whole bytes, and larger ones are scaled by 1024 per unit
        // with two decimals, so 1536 becomes "1.50KB". Values of 1024 GB or more give "size:
        // error".
        DecimalFormat formater = new DecimalFormat("####.00");
        float kbsize;
        String result;
        if (size < 1024) {
            result = (size + "bytes");
        } else if (size < 1024 * 1024) {
            kbsize = size / 1024f;
            result = formater.format(kbsize) + "KB";
        } else if (size < 1024 * 1024 * 1024) {
            float mbsize = size / 1024f / 1024f;
            result = formater.format(mbsize) + "MB";
        } else if (size < 1024L * 1024 * 1024 * 1024) {
            float gbsize = size / 1024f / 1024f / 1024f;
            result = formater.format(gbsize) + "GB";
        } else {
            result = "size: error";
        }
        return result;
    }
}
