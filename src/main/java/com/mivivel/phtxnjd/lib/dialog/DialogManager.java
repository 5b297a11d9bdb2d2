/*
 * A process-wide instance holding at most one progress dialog, one message dialog and one custom
 * dialog. Each show method first dismisses the previous dialog of its kind through dismiss, which
 * always returns null so the field is cleared in the same statement. It then builds a fresh Dialog
 * in MyDialogStyle and hands it to show. show skips activities that are finishing and widens
 * message and custom dialogs to five sixths of the screen width.
 */
package com.mivivel.phtxnjd.lib.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.mivivel.phtxnjd.R;

/**
 * Keeps one progress dialog, one message dialog and one custom dialog (also used for the pay
 * password), each replaced by the next one shown.
 */
public class DialogManager {
	private static DialogManager dialogManager;

	private Dialog progressDialog;
	private Dialog messageDialog;
	private Dialog customDialog;

	private DialogManager() {
	}

	/**
	 * Created on the first call and reused for every call after that.
	 */
	public static DialogManager getInstance() {
		if (dialogManager == null) {
			dialogManager = new DialogManager();
		}
		return dialogManager;
	}

	// 加载框，可返回键取消
	public void showProgressDialog(Context context) {
		showProgressDialog(context, true);
	}

	public void showProgressDialogNotCancelbale(Context context) {
		showProgressDialog(context, false);
	}

	private void showProgressDialog(Context context, boolean cancelable) {
		// Ensures only one progress dialog is on screen at a time.
		dissMissProgressDialog();
		progressDialog = new Dialog(context, R.style.MyDialogStyle);
		progressDialog.setContentView(R.layout.progress_dialog);
		progressDialog.setCancelable(cancelable);
		// Outside touches never close it; back closes it only in the cancelable variant.
		progressDialog.setCanceledOnTouchOutside(false);
		show(context, progressDialog, false);
	}

	public void dissMissProgressDialog() {
		progressDialog = dismiss(progressDialog);
	}

	public void showMessageDialogWithSingleButton(Context context, String title,
			String msg, View.OnClickListener listener) {
		showMessageDialog(context, title, msg, listener, false);
	}

	/**
	 * The listener hears both buttons: R.id.btn_confirm_on_dialog and R.id.btn_cancle_on_dialog.
	 */
	public void showMessageDialogWithDoubleButton(Context context, String title,
			String msg, View.OnClickListener listener) {
		showMessageDialog(context, title, msg, listener, true);
	}

	private void showMessageDialog(Context context, String title, String msg,
			final View.OnClickListener listener, boolean withCancel) {
		// Clears the previous message dialog before the new one is built.
		messageDialog = dismiss(messageDialog);
		final Dialog dialog = new Dialog(context, R.style.MyDialogStyle);
		dialog.setContentView(R.layout.comm_info_message_dialog);
		// Only the buttons close it: back and outside touches are ignored.
		dialog.setCancelable(false);
		TextView titleTv = (TextView) dialog.findViewById(R.id.tv_Title);
		// A null or empty title hides the title view.
		if (title == null || title.length() == 0) {
			titleTv.setVisibility(View.GONE);
		} else {
			titleTv.setText(title);
		}
		((TextView) dialog.findViewById(R.id.tv_metion_msg)).setText(msg);
		View.OnClickListener onClick = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The dialog closes before the caller's listener runs. Both buttons share this
				// listener, so the caller tells them apart by v.getId().
				dialog.dismiss();
				if (listener != null) {
					listener.onClick(v);
				}
			}
		};
		dialog.findViewById(R.id.btn_confirm_on_dialog).setOnClickListener(onClick);
		View cancelBtn = dialog.findViewById(R.id.btn_cancle_on_dialog);
		cancelBtn.setOnClickListener(onClick);
		// Single-button mode hides cancel and its divider, while both listeners stay attached.
		if (!withCancel) {
			cancelBtn.setVisibility(View.GONE);
			dialog.findViewById(R.id.tvDivider).setVisibility(View.GONE);
		}
		// Stored so that the next message call can dismiss it.
		messageDialog = dialog;
		show(context, dialog, true);
	}

	public void showCustomDialog(Context context, View contentView) {
		customDialog = dismiss(customDialog);
		customDialog = new Dialog(context, R.style.MyDialogStyle);
		customDialog.setContentView(contentView);
		show(context, customDialog, true);
	}

	// 交易密码输入框：点外面不关闭，键盘弹出时上移
	public void showPayInputPsdDialog(Context context, View contentView) {
		showCustomDialog(context, contentView);
		// These settings are applied after showCustomDialog has created the dialog and stored it
		// in customDialog.
		customDialog.setCanceledOnTouchOutside(false);
		customDialog.getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
	}

	public void dissMissCustomDialog() {
		customDialog = dismiss(customDialog);
	}

	private void show(Context context, Dialog dialog, boolean wide) {
		// A finishing activity has no window left to show a dialog on.
		if (context instanceof Activity && ((Activity) context).isFinishing()) {
			return;
		}
		dialog.show();
		if (wide) {
			// Uses integer math: a 1080 px wide screen gives 1080 × 5 / 6 = 900 px.
			dialog.getWindow().setLayout(
					context.getResources().getDisplayMetrics().widthPixels * 5 / 6,
					ViewGroup.LayoutParams.WRAP_CONTENT);
		}
	}

	/**
	 * Takes the current dialog and returns null so the caller can clear its field. Any exception
	 * from dismiss is swallowed and the field is still cleared.
	 */
	private Dialog dismiss(Dialog dialog) {
		if (dialog != null && dialog.isShowing()) {
			try {
				dialog.dismiss();
			} catch (Exception e) {
				// the activity of the dialog is already gone
			}
		}
		return null;
	}
}
