/*
 * Static helpers that build and show one-shot dialogs in three styles: the platform AlertDialog,
 * the project's CustomDialog and the Material Dialogs library, with list, single-choice and
 * text-input variants. Each takes texts and listeners and leaves out empty titles and messages.
 * Buttons are added only when their listener is given, with fixed default labels where the caller
 * passes no text.
 */
package com.pelnorio.hengzhen.zshd_live.view.alertDialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.InputType;
import android.text.TextUtils;
import android.widget.EditText;

import com.afollestad.materialdialogs.MaterialDialog;
import com.pelnorio.hengzhen.R;

public class ShowDialog {

	/**
	 * Each call that uses this field overwrites it, so it holds only the most recent builder.
	 */
	private static AlertDialog.Builder dialog=null;
	private static CustomDialog.Builder customDialog=null;
	private static MaterialDialog.Builder materialDialog=null;
	public static void createDialog(Context context, String title, String msg, String pText, DialogInterface.OnClickListener pListener, DialogInterface.OnClickListener nListener){
		dialog=new AlertDialog.Builder(context);
		if (!TextUtils.isEmpty(title))
			dialog.setTitle(title);
		if (!TextUtils.isEmpty(msg))
			dialog.setMessage(msg);
		// The positive button needs a listener, and an empty text falls back to a fixed label. For
		// example, a null pText with a listener still gives a labelled button, while a text
		// without a listener adds no button.
		if (!TextUtils.isEmpty(pText) && pListener != null)
			dialog.setPositiveButton(pText, pListener);
		else if (TextUtils.isEmpty(pText) && pListener != null)
			dialog.setPositiveButton("确定", pListener);
		// The negative button always uses a fixed label, since this method takes no text for it.
		if(nListener!=null)
			dialog.setNegativeButton("取消", nListener);
		dialog.show();
	}
	public static void createCustomDialog(Context context, String title, String msg, String pText, DialogInterface.OnClickListener pListener, DialogInterface.OnClickListener nListener){
		customDialog=new CustomDialog.Builder(context);
		if (!TextUtils.isEmpty(title))
			customDialog.setTitle(title);
		if (!TextUtils.isEmpty(msg))
			customDialog.setMessage(msg);
		if (!TextUtils.isEmpty(pText) && pListener != null)
			customDialog.setPositiveButton(pText, pListener);
		else if (TextUtils.isEmpty(pText) && pListener != null)
			customDialog.setPositiveButton("确定", pListener);
		if(nListener!=null)
			customDialog.setNegativeButton("取消", nListener);
		// The built dialog is not cancelable, so it closes only through the negative button or
		// through a listener that dismisses it.
		customDialog.show();
	}
	public static MaterialDialog createMaterialDialog(Context context,String title,String msg,String pText, MaterialDialog.SingleButtonCallback pListener, MaterialDialog.SingleButtonCallback nListener,int... iconRes){
		// Supplies a fixed default label for the negative button.
		return createMaterialDialog(context,title,msg,pText,"取消", pListener, nListener,iconRes);
	}
	public static MaterialDialog createMaterialDialog(Context context,String title,String msg,String pText,String nText, MaterialDialog.SingleButtonCallback pListener, MaterialDialog.SingleButtonCallback nListener,int... iconRes){
		materialDialog=new MaterialDialog.Builder(context);
		materialDialog.backgroundColorRes(android.R.color.white);
		materialDialog.cancelable(true);
		// Only the first icon resource is used; any further values are ignored.
		if(iconRes!=null&&iconRes.length>0)
		materialDialog.iconRes(iconRes[0]);
		if (!TextUtils.isEmpty(title)){
			materialDialog.title(title);
			materialDialog.titleColorRes(R.color.topBack_normal);
		}
		if (!TextUtils.isEmpty(msg))
			materialDialog.content(msg);
		if (!TextUtils.isEmpty(pText) && pListener != null) {
			materialDialog.onPositive(pListener);
			materialDialog.positiveText(pText);
		}
		else if (TextUtils.isEmpty(pText) && pListener != null)
			{
			materialDialog.onPositive(pListener);
				materialDialog.positiveText("确定");
			}
		// Unlike the positive button, there is no fallback label here, so an empty nText drops the
		// negative button even when a listener is given.
		if(nListener!=null&&!TextUtils.isEmpty(nText)){
			materialDialog.onNegative(nListener);
			materialDialog.negativeText(nText);
		}

		// Returns the shown dialog so the caller can dismiss it.
		return materialDialog.show();

	}
	public static  void createListMaterialDialog(Context context,String title,int itemRes,String pText, MaterialDialog.ListCallback listCallback, MaterialDialog.SingleButtonCallback pListener){
		MaterialDialog.Builder builder = new MaterialDialog.Builder(context);
		if (!TextUtils.isEmpty(title)){
			builder.title(title);
			builder.titleColorRes(R.color.topBack_normal);
		}
		if (!TextUtils.isEmpty(pText) && pListener != null) {
			builder.onPositive(pListener);
			builder.positiveText(pText);
		}
		else if (TextUtils.isEmpty(pText) && pListener != null)
		{
			builder.onPositive(pListener);
			builder.positiveText("确定");
		}
		// Items come from an array resource; without a callback, no caller code runs when an item
		// is tapped.
		builder.items(itemRes);
		if(listCallback!=null)
		builder.itemsCallback(listCallback);
		builder.show();
	}
	public static  void createChoiceListMaterialDialog(Context context,String title,int itemRes,String pText, MaterialDialog.ListCallbackSingleChoice listCallback,int selectIndex, MaterialDialog.SingleButtonCallback pListener){
		MaterialDialog.Builder builder = new MaterialDialog.Builder(context);
		if (!TextUtils.isEmpty(title)){
			builder.title(title);
			builder.titleColorRes(R.color.topBack_normal);
		}
		if (!TextUtils.isEmpty(pText) && pListener != null) {
			builder.onPositive(pListener);
			builder.positiveText(pText);
		}
		else if (TextUtils.isEmpty(pText) && pListener != null)
		{
			builder.onPositive(pListener);
			builder.positiveText("确定");
		}
		builder.items(itemRes);
		// selectIndex marks the preselected item only when a callback is given, since both are
		// passed in the same call.
		if(listCallback!=null)
		builder.itemsCallbackSingleChoice(selectIndex,listCallback);
		builder.show();
	}
	/**
	 * 弹出确定对话框
	 * @param ctx
	 * @param title
	 * @param message
	 * @param okText
	 * @param oklistener
	 * @param cancelText
	 * @param cancellistener
	 */
	public static void Confirm(Context ctx,
							   CharSequence title, CharSequence message, CharSequence okText,
							   DialogInterface.OnClickListener oklistener, CharSequence cancelText,
							   DialogInterface.OnClickListener cancellistener) {
		// The message is set even when null, while the title is set only when non-null. Both
		// buttons are always added with the given texts and listeners.
		AlertDialog.Builder builder = createDialog(ctx, title, message);
		builder.setPositiveButton(okText, oklistener);
		builder.setNegativeButton(cancelText, cancellistener);
		builder.create().show();
	}

	private static AlertDialog.Builder createDialog(Context ctx,
										CharSequence title, CharSequence message) {
		AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
		builder.setMessage(message);
		if (title != null) {
			builder.setTitle(title);
		}
		return builder;
	}
	/**
	 * The caller's EditText becomes the dialog body and reading its text is left to pListener; the
	 * positive button always uses a fixed label.
	 */
	public static void createEditDialog(Context context,String title, DialogInterface.OnClickListener pListener, EditText view){
		dialog=new AlertDialog.Builder(context);
		dialog.setView(view);
		if (!TextUtils.isEmpty(title))
			dialog.setTitle(title);
		dialog.setPositiveButton("确定", pListener);

		dialog.show();
	}
	public static void createEdittMaterialDialog(Context context,String title,String msg, MaterialDialog.InputCallback pListener){
		MaterialDialog.Builder builder=new MaterialDialog.Builder(context);
		builder.title(title);
		builder.content(msg);
		builder.inputType(InputType.TYPE_CLASS_TEXT);
		// The hint and prefill come from string resources, and the input field is added only when
		// a callback is given. Title and content are set without any empty check.
		if(pListener!=null)
		builder.input(R.string.input_hint, R.string.input_prefill,pListener);
		builder.show();
	}

}
