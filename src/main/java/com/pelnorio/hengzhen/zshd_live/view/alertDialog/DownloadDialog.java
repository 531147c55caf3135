/*
 * Keeps one shared horizontal progress dialog for a download in static state. Any caller can show
 * it, update its progress, attach pause and cancel buttons, and dismiss it without holding a
 * reference. showProgress must run first, since the other methods do nothing while no dialog
 * exists.
 */
package com.pelnorio.hengzhen.zshd_live.view.alertDialog;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;

import com.pelnorio.hengzhen.R;

public class DownloadDialog extends ProgressDialog {

	private static ProgressDialog progressDialog = null;
	protected static boolean isProgressShowing=false;
	
	public DownloadDialog(Context context) {
		super(context);

	}

	public DownloadDialog(Context context, int theme) {
		super(context, theme);
	}


	/**
	 *
	 * @param context
	 *            上下文
	 * @param maxProgressNum
	 *            进度条最大长度
	 */
	public static void showProgress(Context context, int maxProgressNum) {

		// When a dialog is already showing, it is left as it is and only a log line is written.
		// Otherwise a new one is built from the given context, replacing any earlier one that is
		// hidden.
		if (progressDialog != null&&progressDialog.isShowing()) {
			if (!progressDialog.isShowing()) {
				progressDialog.show();
			} else {
				Log.e("------", "没有弹出");
			}
		} else {
			progressDialog = new ProgressDialog(context);
			progressDialog.setIcon(R.drawable.ic_launcher);
			progressDialog.setTitle("下载更新");
			progressDialog.setMessage("下载中,请耐心等待...");
			progressDialog.setCancelable(true);
			progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
			// Later progress values are measured against this maximum; for example, a max of 100
			// and setCurrentProgress(40) fills 40 percent of the bar.
			progressDialog.setMax(maxProgressNum);
			progressDialog.show();
			isProgressShowing=true;
		}
	}

	public static void setCurrentProgress(int currentIndex) {
		if (progressDialog != null) {
			progressDialog.setProgress(currentIndex);
		}
	}

	public static void reset() {
		if (progressDialog != null) {
			progressDialog.setProgress(0);
		}
	}

	// 绑定暂停/继续按钮监听事件
	public static void bindDownloadPauseListener(
			final DialogInterface.OnClickListener downloadPauseListener) {
		if (progressDialog == null) {
		} else {
			progressDialog.setButton(ProgressDialog.BUTTON_POSITIVE, "暂停/继续",
					downloadPauseListener);
		}
	}

	//绑定取消按钮监听事件
	public static void bindDownloadCancelListener(
			final DialogInterface.OnClickListener downloadCancelListener) {
		if (progressDialog == null) {
		} else {
			progressDialog.setButton(ProgressDialog.BUTTON_NEGATIVE, "取消",
					downloadCancelListener);
		}
	}

	public static void dismissProgressDialog(){
		// 隐藏进度条窗口
		if (progressDialog != null)
			try{
				// The reference and flag are cleared only when the dialog was showing. A dialog
				// hidden another way keeps its reference until the next showProgress replaces it.
				if (progressDialog.isShowing()){
					progressDialog.dismiss();
					progressDialog = null;
					isProgressShowing=false;
				}
			}catch (Exception e) {
				e.printStackTrace();
			}

	}

}
