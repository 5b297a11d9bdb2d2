/*
 * String checks and formatting for amounts, numbers and masked phone and card numbers. The numeric
 * formatters go through BigDecimal and return the input unchanged, or "" for null, when it cannot
 * be parsed; the parse helpers return 0 on bad input, and the maskers return short or null input
 * unmasked.
 */
package com.mivivel.phtxnjd.lib.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Collection;
import java.util.Locale;
import java.util.Map;

/**
 * 字符串工具
 */
public class StringUtil {

	/** null或空串（含只有空格） */
	public static boolean isNull(String str) {
		return str == null || str.trim().length() == 0;
	}

	/** null、空串、空集合或空Map */
	public static boolean isNullOrEmpty(Object obj) {
		if (obj == null) {
			return true;
		}
		if (obj instanceof String) {
			return isNull((String) obj);
		}
		if (obj instanceof Collection) {
			return ((Collection<?>) obj).isEmpty();
		}
		if (obj instanceof Map) {
			return ((Map<?, ?>) obj).isEmpty();
		}
		// Any other type, an array for example, never counts as empty here.
		return false;
	}

	/** 保留两位小数（四舍五入），如"0.375"得"0.38" */
	public static String getNumWith2Point(String str) {
		try {
			// Building the BigDecimal from the text avoids binary rounding: "2.675" gives exactly
			// 2.68, while the double 2.675 lies just below it.
			return new BigDecimal(str.trim()).setScale(2, RoundingMode.HALF_UP)
					.toPlainString();
		} catch (Exception e) {
			return str == null ? "" : str;
		}
	}

	/** 千分位格式，decimals位小数，如("1234.5",2)得"1,234.50" */
	public static String getKibolitDivisionStr(String str, int decimals) {
		try {
			StringBuilder pattern = new StringBuilder("#,##0");
			if (decimals > 0) {
				pattern.append('.');
				for (int i = 0; i < decimals; i++) {
					pattern.append('0');
				}
			}
			// Locale.ROOT fixes the comma and point symbols whatever the device locale; decimals 0
			// keeps the pattern "#,##0" with no point.
			DecimalFormat format = new DecimalFormat(pattern.toString(), DecimalFormatSymbols.getInstance(Locale.ROOT));
			format.setRoundingMode(RoundingMode.HALF_UP);
			return format.format(new BigDecimal(str.trim()));
		} catch (Exception e) {
			return str == null ? "" : str;
		}
	}

	public static String parseStringPattern2(String str, int decimals) {
		return getKibolitDivisionStr(str, decimals);
	}

	/** 去掉小数部分，如"1000.00"得"1000" */
	public static String curtPointStr(String str) {
		if (str == null) {
			return "";
		}
		int point = str.indexOf('.');
		// Cuts at the point without rounding: "19.99" gives "19".
		return point < 0 ? str : str.substring(0, point);
	}

	public static float getFloatFromStr(String str) {
		try {
			// Thousands commas are removed first, so "1,234.5" parses as 1234.5.
			return Float.parseFloat(str.trim().replace(",", ""));
		} catch (Exception e) {
			return 0;
		}
	}

	public static int getIntFromStr(String str) {
		try {
			return Integer.parseInt(str.trim());
		} catch (Exception e) {
			return 0;
		}
	}

	/** 手机号中间四位隐藏，如138****0000 */
	public static String getThreeFourThreeString(String str) {
		if (str == null || str.length() < 7) {
			return str == null ? "" : str;
		}
		// Indexes 3 to 6 become four stars and everything from index 7 is kept, so an 11-digit
		// number shows 3 digits, 4 stars and 4 digits.
		return str.substring(0, 3) + "****" + str.substring(7);
	}

	/** 卡号只显示后四位 */
	public static String getlastFourOnlyCodeString(String str) {
		if (str == null || str.length() <= 4) {
			return str == null ? "" : str;
		}
		StringBuilder sb = new StringBuilder();
		// One star for each hidden character, so the masked text is as long as the input.
		for (int i = 0; i < str.length() - 4; i++) {
			sb.append('*');
		}
		return sb.append(str.substring(str.length() - 4)).toString();
	}

	/** 卡号显示前四位和后四位，如6222 **** **** 1234 */
	public static String getForXXForString(String str) {
		if (str == null || str.length() <= 8) {
			return str == null ? "" : str;
		}
		return str.substring(0, 4) + " **** **** " + str.substring(str.length() - 4);
	}
}
