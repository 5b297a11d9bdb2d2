/*
 * Fixed code-to-label tables built from alternating code and label arguments. Three tables are
 * handed out as Dict objects, and the two status tables are looked up directly by static methods.
 */
package com.mivivel.phtxnjd.lib.constant;

import java.util.HashMap;

/**
 * 字典
 */
public class DictFactory {

	public static class Dict {
		private HashMap<String, String> map = new HashMap<String, String>();

		private Dict(String... codeAndValues) {
			// Reads the pairs (0,1), (2,3) and so on. An odd trailing code has no label and is
			// skipped, and a repeated code keeps its later label.
			for (int i = 0; i + 1 < codeAndValues.length; i += 2) {
				map.put(codeAndValues[i], codeAndValues[i + 1]);
			}
		}

		/** 未知代码返回"" */
		public String getValue(String code) {
			String value = map.get(code);
			// Unknown codes get "". A null code also gets "", because no null key is ever stored.
			return value == null ? "" : value;
		}
	}

	private static final Dict SEX = new Dict("1", "男", "2", "女");
	private static final Dict CARD_TYPE = new Dict("1", "身份证", "2", "护照", "3", "军官证");
	private static final Dict PAY_TYPE = new Dict("0", "处理中", "1", "成功", "2", "失败");
	private static final Dict IN_STATUS = new Dict("0", "充值中", "1", "充值成功", "2", "充值失败");
	private static final Dict OUT_STATUS = new Dict("0", "提现中", "1", "提现成功", "2", "提现失败");

	public static Dict getSexDict() {
		return SEX;
	}

	public static Dict getCardTypeDic() {
		return CARD_TYPE;
	}

	public static Dict getPayType() {
		return PAY_TYPE;
	}

	public static String getInItemStatus(String code) {
		return IN_STATUS.getValue(code);
	}

	public static String getOutItemStatus(String code) {
		return OUT_STATUS.getValue(code);
	}
}
