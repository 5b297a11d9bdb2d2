/*
 * Formats dates as yyyy-MM-dd: today, three months back, a millisecond timestamp, or the date part
 * of a longer date-time string. Each call creates a new SimpleDateFormat, so no formatter is
 * shared between threads.
 */
package com.mivivel.phtxnjd.lib.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 日期工具。格式2、6为yyyy-MM-dd，格式5为yyyy-MM-dd HH:mm:ss
 */
public class DateUtils {
	private static final String FORMATE_DATE = "yyyy-MM-dd";

	private static String format(Date date) {
		return new SimpleDateFormat(FORMATE_DATE, Locale.CHINA).format(date);
	}

	public static String getCurrentFormateTime2() {
		return format(new Date());
	}

	public static String getCurrentFormateTime6() {
		return format(new Date());
	}

	public static String getThreeMonthAgoFormateTime6() {
		Calendar calendar = Calendar.getInstance();
		// Calendar clamps the day when the target month is shorter, so a day 31 becomes the last
		// day of that month.
		calendar.add(Calendar.MONTH, -3);
		return format(calendar.getTime());
	}

	/** 毫秒时间戳转yyyy-MM-dd */
	public static String getFormateTimeOfDate(String millis) {
		// Text that is not a number throws NumberFormatException; unlike the method below, there
		// is no fallback.
		return format(new Date(Long.parseLong(millis.trim())));
	}

	/** 完整时间（yyyyMMddHHmmss或yyyy-MM-dd HH:mm:ss）取日期yyyy-MM-dd */
	public static String getFormateDataformAllTimeStrData(String time) {
		if (time == null) {
			return "";
		}
		// Removing every non-digit reduces both input forms to a run of digits whose first eight
		// are yyyyMMdd; with fewer than eight digits the input is returned unchanged.
		String digits = time.replaceAll("\\D", "");
		if (digits.length() < 8) {
			return time;
		}
		return digits.substring(0, 4) + "-" + digits.substring(4, 6) + "-"
				+ digits.substring(6, 8);
	}

	public static String getFormateTime6FromFormateTime5(String time) {
		return getFormateDataformAllTimeStrData(time);
	}
}
