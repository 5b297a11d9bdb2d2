/*
 * Builds a bottom-anchored Dialog in code: each option title becomes a white button tagged with
 * its index, followed by a bold cancel button. Builder collects the titles, the cancel text and
 * the listener, and its show method constructs and displays the sheet. Clicking an option sets
 * isCancel to false and reports the index before the dialog is dismissed. Every dismissal, whether
 * from the cancel button, an outside touch or back, ends in onDismiss, which reports whether an
 * option was chosen.
 */
package com.mivivel.phtxnjd.lib.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.support.v4.app.FragmentManager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;

import com.mivivel.phtxnjd.R;

/**
 * 底部弹出的选项菜单：一组选项按钮，下面一个取消按钮。
 */
public class ActionSheet implements View.OnClickListener,
		DialogInterface.OnDismissListener {
	private Dialog dialog;
	private ActionSheetListener listener;
	/**
	 * Stays true until an option button is clicked. It is never reset, since each sheet instance
	 * is shown only once.
	 */
	private boolean isCancel = true;

	private ActionSheet(Context context, String[] otherButtonTitles,
			String cancelButtonTitle, ActionSheetListener listener) {
		this.listener = listener;
		// Sizes are dp converted to pixels: at density 2.0 the padding is 20 px and each button is
		// 96 px high.
		float density = context.getResources().getDisplayMetrics().density;
		int padding = (int) (10 * density);
		LinearLayout panel = new LinearLayout(context);
		panel.setOrientation(LinearLayout.VERTICAL);
		panel.setPadding(padding, padding, padding, padding);
		if (otherButtonTitles != null) {
			for (int i = 0; i < otherButtonTitles.length; i++) {
				Button button = createButton(context, otherButtonTitles[i], density);
				// onClick uses this index tag to tell options apart from cancel; the cancel button
				// gets no tag.
				button.setTag(i);
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
						ViewGroup.LayoutParams.MATCH_PARENT, (int) (48 * density));
				// Leaves a 1 px gap between consecutive options but none above the first.
				params.topMargin = i == 0 ? 0 : 1;
				panel.addView(button, params);
			}
		}
		// The cancel button is always added, even when no option titles were given.
		Button cancelButton = createButton(context, cancelButtonTitle, density);
		cancelButton.setTypeface(Typeface.DEFAULT_BOLD);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, (int) (48 * density));
		params.topMargin = padding;
		panel.addView(cancelButton, params);

		dialog = new Dialog(context, R.style.MyDialogStyle);
		dialog.setContentView(panel);
		// An outside touch dismisses the sheet, which reaches onDismiss with isCancel still true.
		dialog.setCanceledOnTouchOutside(true);
		dialog.setOnDismissListener(this);
		Window window = dialog.getWindow();
		// Anchors the window to the bottom edge at full width, with its height fitted to the
		// buttons.
		window.setGravity(Gravity.BOTTOM);
		window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
	}

	/**
	 * The pressed state is added before the empty state set, because a StateListDrawable uses the
	 * first state that matches and the empty set matches everything.
	 */
	private Button createButton(Context context, String title, float density) {
		Button button = new Button(context);
		StateListDrawable background = new StateListDrawable();
		background.addState(new int[] { android.R.attr.state_pressed },
				new ColorDrawable(Color.rgb(0xCC, 0xCC, 0xCC)));
		background.addState(new int[] {}, new ColorDrawable(Color.WHITE));
		button.setBackgroundDrawable(background);
		button.setTextColor(Color.rgb(0x33, 0x33, 0x33));
		button.setTextSize(16);
		button.setText(title);
		button.setOnClickListener(this);
		return button;
	}

	/**
	 * Returns a Builder bound to the context; nothing is shown until the Builder's show is called.
	 */
	public static Builder createBuilder(Context context,
			FragmentManager fragmentManager) {
		return new Builder(context);
	}

	@Override
	public void onClick(View v) {
		// 选项按钮带序号，取消按钮没有
		if (v.getTag() != null) {
			isCancel = false;
			if (listener != null) {
				// The index is reported before dismiss, so onOtherButtonClick always precedes
				// onDismiss with false.
				listener.onOtherButtonClick(this, (Integer) v.getTag());
			}
		}
		// Both option and cancel buttons close the dialog, which triggers onDismiss.
		dialog.dismiss();
	}

	@Override
	public void onDismiss(DialogInterface dialogInterface) {
		if (listener != null) {
			listener.onDismiss(this, isCancel);
		}
	}

	public static class Builder {
		private Context context;
		private String[] otherButtonTitles;
		private String cancelButtonTitle;
		private ActionSheetListener listener;

		private Builder(Context context) {
			this.context = context;
		}

		public Builder setOtherButtonTitles(String... titles) {
			this.otherButtonTitles = titles;
			return this;
		}

		public Builder setCancelButtonTitle(int strId) {
			// The text is resolved through the context right away, so only the string is kept.
			this.cancelButtonTitle = context.getString(strId);
			return this;
		}

		public Builder setListener(ActionSheetListener listener) {
			this.listener = listener;
			return this;
		}

		/**
		 * Each call builds a new sheet from the builder's values at that moment and shows it.
		 */
		public ActionSheet show() {
			ActionSheet actionSheet = new ActionSheet(context, otherButtonTitles,
					cancelButtonTitle, listener);
			actionSheet.dialog.show();
			return actionSheet;
		}
	}

	public static interface ActionSheetListener {

		void onDismiss(ActionSheet actionSheet, boolean isCancel);

		void onOtherButtonClick(ActionSheet actionSheet, int index);
	}
}
