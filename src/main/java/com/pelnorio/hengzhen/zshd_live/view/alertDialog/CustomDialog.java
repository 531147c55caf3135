/*
 * Builds a simple modal dialog from a fixed layout that holds a title, a message and two buttons.
 * A caller fills a Builder with texts and click listeners. create() then makes a CustomDialog with
 * the one-argument constructor, which inflates the layout and binds the views, and writes the
 * builder's state into them. Empty parts and buttons without a listener are hidden, and show() is
 * create() followed by showing the dialog.
 */
package com.pelnorio.hengzhen.zshd_live.view.alertDialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelnorio.hengzhen.R;

public class CustomDialog extends Dialog {

	private static final int CUSTOM_DIALOG_VIEW= R.layout.custom_dialog_view;
	
	private TextView cTitle;
	private TextView cMsg;
	private Button cPositive;
	private Button cNegative;
	private ImageView cIcon;

	/**
	 * Only this constructor inflates the layout and binds the title, message and button views,
	 * after the dialog style is applied through the two-argument constructor. create() reads those
	 * fields, so it depends on the dialog being built this way.
	 */
	public CustomDialog(Context context) {
		this(context, R.style.CustomDialog);
		setContentView(CUSTOM_DIALOG_VIEW);
		cTitle= (TextView) findViewById(R.id.tv_dialog_title);
		cMsg= (TextView) findViewById(R.id.tv_dialog_msg);
		cPositive= (Button) findViewById(R.id.btn_dialog_p);
		cNegative= (Button) findViewById(R.id.btn_dialog_n);
	}

	public CustomDialog(Context context, boolean cancelable,
			OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
	}

	public CustomDialog(Context context, int theme) {
		super(context, theme);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}

	/**
	 * Helper class for creating a custom dialog
	 */
	public static class Builder {

		/**
		 * A null or empty title or message makes create() hide the matching text view.
		 */
		private String title, message, positiveButtonText, negativeButtonText;
		/**
		 * A null listener makes create() hide the matching button, whatever text was set for it.
		 */
		private DialogInterface.OnClickListener positiveButtonClickListener,
				negativeButtonClickListener;

		private Context context;

		public Builder(Context context) {
			this.context = context;
		}

		public Context getContext() {
			return context;
		}

		/**
		 * Set the Dialog title from resource
		 *
		 * @param title
		 * @return
		 */
		public Builder setTitle(int title) {
			this.title = (String) context.getText(title);
			return this;
		}

		/**
		 * Set the Dialog title from String
		 *
		 * @param title
		 * @return
		 */
		public Builder setTitle(String title) {
			this.title = title;
			return this;
		}

		public Builder setCustomTitle(View v) {
			return this;
		}

		/**
		 * Set the Dialog message from resource
		 * @param message
		 * @return
		 */
		public Builder setMessage(int message) {
			this.message = (String) context.getText(message);
			return this;
		}

		public Builder setMessage(String message) {
			this.message = message;
			return this;
		}

		public Builder setIcon(int icon) {
			return this;
		}

		public Builder setIcon(Drawable icon) {
			return this;
		}
		/**
		 * Set the positive button resource and it's listener
		 * @param positiveButtonText
		 * @return
		 */
		public Builder setPositiveButton(int positiveButtonText,
				DialogInterface.OnClickListener listener) {
			this.positiveButtonText = (String) context
					.getText(positiveButtonText);
			this.positiveButtonClickListener = listener;
			return this;
		}

		public Builder setPositiveButton(String positiveButtonText,
				 DialogInterface.OnClickListener listener) {
			this.positiveButtonText = positiveButtonText;
			this.positiveButtonClickListener = listener;
			return this;
		}

		public Builder setNegativeButton(int negativeButtonText,
				DialogInterface.OnClickListener listener) {
			this.negativeButtonText = (String) context
					.getText(negativeButtonText);
			this.negativeButtonClickListener = listener;
			return this;
		}

		public Builder setNegativeButton(String negativeButtonText,
				DialogInterface.OnClickListener listener) {
			this.negativeButtonText = negativeButtonText;
			this.negativeButtonClickListener = listener;
			return this;
		}

		/**
		 * Create the custom dialog
		 */
		public CustomDialog create() {
			// instantiate the dialog with the custom Theme
			final CustomDialog dialog = new CustomDialog(context);
			// The back key and outside touches cannot cancel the dialog, so it closes only through
			// dismiss, as the negative button does.
			dialog.setCancelable(false);
			// An empty or null title hides the title view, so no blank row remains; the message
			// below follows the same rule.
			if (!TextUtils.isEmpty(title)) {
				dialog.cTitle.setVisibility(View.VISIBLE);
				dialog.cTitle.setText(title);
			} else
				dialog.cTitle.setVisibility(View.GONE);
			if (!TextUtils.isEmpty(message)) {
				dialog.cMsg.setVisibility(View.VISIBLE);
				dialog.cMsg.setText(message);
			} else
				dialog.cMsg.setVisibility(View.GONE);
			// set the positive button
			if (positiveButtonClickListener == null) {
				dialog.cPositive.setVisibility(View.GONE);
			} else {
				dialog.cPositive.setVisibility(View.VISIBLE);
				dialog.cPositive.setText(positiveButtonText);
				dialog.cPositive.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						positiveButtonClickListener.onClick(dialog,
								DialogInterface.BUTTON_POSITIVE);
					}
				});
			}
			// set the negative button
			if (negativeButtonClickListener == null) {
				dialog.cNegative.setVisibility(View.GONE);
			} else {
				dialog.cNegative.setVisibility(View.VISIBLE);
				dialog.cNegative.setText(negativeButtonText);
				dialog.cNegative.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						negativeButtonClickListener.onClick(dialog,
								DialogInterface.BUTTON_NEGATIVE);
						dialog.dismiss();
					}
				});
			}
			return dialog;
		}
		/**
		 * Returns the dialog already showing, so the caller can dismiss it later.
		 */
		public CustomDialog show(){
			CustomDialog dialog= create();
			dialog.show();
			return dialog;
		}
	}

}
