/*
 * Manages one shared loading spinner dialog through static state, reusing it while its activity is
 * alive and rebuilding it otherwise. Contexts are unwrapped to their activity, so a dialog is not
 * kept or shown for an activity that is finishing. dismissProgressDialog drops the shared instance
 * once it closes.
 */
package com.pelnorio.hengzhen.zshd_live.view.alertDialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.util.Log;
import android.view.Gravity;
import android.widget.TextView;

import com.pelnorio.hengzhen.R;

public class  LoadingDialog extends Dialog {
	private static LoadingDialog loadingDialog = null;
	protected static boolean isProgressShowing=false;

	public LoadingDialog(Context context) {
		super(context);

	}

	public LoadingDialog(Context context, int theme) {
		super(context, theme);
	}


	public static void showProgress(Context context,boolean... showTip) {
		// Does nothing unless the given context resolves to an activity that is not finishing.
		if(getParentActivity(context)!=null&&!getParentActivity(context).isFinishing()) {
			// A reused dialog keeps the tip visibility and text chosen when it was built; new
			// arguments take effect only when a fresh dialog is created.
			if (loadingDialog != null&& getParentActivity(loadingDialog.getContext())!=null&&!getParentActivity(loadingDialog.getContext()).isFinishing() ) {
				if (!loadingDialog.isShowing()) {
					loadingDialog.show();
				} else {
					Log.e("----", "没有弹出");
				}
			} else {
					loadingDialog = new LoadingDialog(context, R.style.LoadingProgressDialog);
					loadingDialog.setContentView(R.layout.loading_layout);
					loadingDialog.getWindow().getAttributes().gravity = Gravity.CENTER;
					// The tip shows only when the first showTip flag is true; passing no flags
					// hides it.
					loadingDialog.findViewById(R.id.tv_load_tip).setVisibility(showTip != null && showTip.length > 0 && showTip[0] ? android.view.View.VISIBLE : android.view.View.GONE);
					loadingDialog.setCancelable(true);
					loadingDialog.show();
					isProgressShowing = true;
			}
		}
	}

	public static void showProgress(Context context,String tipTxt,boolean... showTip) {
		showProgress(context,true,tipTxt,showTip);
	}

	/**
	 * Unlike the first overload, this one does not check the given context before a new dialog is
	 * built, and failures from show are caught and printed. touchDismiss sets whether the back key
	 * and outside touches can cancel the dialog.
	 */
	public static void showProgress(Context context,boolean touchDismiss,String tipTxt,boolean... showTip) {
			if (loadingDialog != null && getParentActivity(loadingDialog.getContext())!=null&&!getParentActivity(loadingDialog.getContext()).isFinishing()) {
				if (!loadingDialog.isShowing()) {
					try {
					loadingDialog.show();}catch(Exception e){
						e.printStackTrace();
					}
				} else {
					Log.e("------", "没有弹出");
				}
			} else {
				loadingDialog = new LoadingDialog(context, R.style.LoadingProgressDialog);
				loadingDialog.setContentView(R.layout.loading_layout);
				loadingDialog.getWindow().getAttributes().gravity = Gravity.CENTER;
				TextView tipTxtView=(TextView) loadingDialog.findViewById(R.id.tv_load_tip);
				tipTxtView.setVisibility(showTip != null && showTip.length > 0 && showTip[0] ? android.view.View.VISIBLE : android.view.View.GONE);
				tipTxtView.setText(tipTxt);
				loadingDialog.setCancelable(touchDismiss);
				try {
				loadingDialog.show();}catch(Exception e){
					e.printStackTrace();
				}

				isProgressShowing = true;
		}
	}

	public static void dismissProgressDialog() {
		// 隐藏进度条窗口
		if (loadingDialog != null)
			try {
				if (loadingDialog.isShowing()) {
					loadingDialog.setCancelable(true);
					loadingDialog.dismiss();
					loadingDialog = null;
					isProgressShowing = false;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

	}

	/**
	 * Walks down wrapped base contexts until an Activity is found. For example, a theme wrapper
	 * around an activity yields that activity, while a null context, or one that is neither an
	 * Activity nor a wrapper, gives null.
	 */
	private static Activity getParentActivity(Context cont) {
		return cont==null?null:(cont instanceof Activity) ? (Activity) cont : ((cont instanceof ContextWrapper) ? getParentActivity(((ContextWrapper)cont).getBaseContext()) : null);
	}

}
