/*
 * Builds and shows a DatePickerDialog set to today with the given title, and passes the chosen
 * date as a zero-padded string to the callback supplied at construction.
 */
package com.mivivel.phtxnjd.lib.utils;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.widget.DatePicker;

import java.util.Calendar;
import java.util.Locale;

/**
 * 日期选择对话框，选定后回调yyyy-MM-dd
 */
public class DateOnlyUtil {
	private Activity activity;
	private String title;
	private OnDateTimeChanged onDateTimeChanged;

	public DateOnlyUtil(Activity activity, String title,
			OnDateTimeChanged onDateTimeChanged) {
		this.activity = activity;
		this.title = title;
		this.onDateTimeChanged = onDateTimeChanged;
	}

	public DatePickerDialog getDataDialog() {
		Calendar calendar = Calendar.getInstance();
		DatePickerDialog dialog = new DatePickerDialog(activity,
				new DatePickerDialog.OnDateSetListener() {
					@Override
					public void onDateSet(DatePicker view, int year, int month,
							int day) {
						// DatePicker months run from 0 for January, hence month + 1: month 2 with
						// day 5 gives "-03-05".
						onDateTimeChanged.onDateTimeListenner(String.format(
								Locale.CHINA, "%04d-%02d-%02d", year, month + 1, day));
					}
				}, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
				calendar.get(Calendar.DAY_OF_MONTH));
		dialog.setTitle(title);
		// The dialog is already showing at this point, so callers only need the returned reference
		// to dismiss or change it.
		dialog.show();
		return dialog;
	}

	public interface OnDateTimeChanged {
		void onDateTimeListenner(String dateTime);
	}
}
