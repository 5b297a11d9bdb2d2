/*
 * Keeps payment record maps in one lazily created shared instance, keyed by each record's
 * "PROJECT_ID" value. putRecordItem stores under that key, getRecordItem looks up by the same key,
 * and getRecords hands out the live map itself.
 */
package com.mivivel.phtxnjd.biz.account;

import java.util.HashMap;
import java.util.Map;

public class UserPaymentRecordDataCenter {
	private static UserPaymentRecordDataCenter userPaymentRecordDataCenter;

	private Map<String, Map<String, String>> recordItems = new HashMap<String, Map<String, String>>();

	private UserPaymentRecordDataCenter() {

	}

	/**
	 * The first call creates the instance and every later call returns that same object.
	 */
	public static UserPaymentRecordDataCenter getInstance() {
		if (null == userPaymentRecordDataCenter) {
			userPaymentRecordDataCenter = new UserPaymentRecordDataCenter();
		}

		return userPaymentRecordDataCenter;
	}

	public Map<String, Map<String, String>> getRecords() {
		return recordItems;
	}
	
	
	public void putRecordItem(Map<String, String> item) {
		// A later item with the same PROJECT_ID replaces the earlier one; an item lacking that key
		// is stored under the null key, which HashMap accepts.
		recordItems.put(item.get("PROJECT_ID"), item);
	}
	
	public Map<String, String> getRecordItem(String code) {
		return recordItems.get(code);
	}
	
}
