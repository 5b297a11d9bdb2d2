/*
 * A process-wide cache of alumni records, each a field map keyed by the String in its "ID" entry.
 * The list screen fills it and the detail screen reads from it.
 */
package com.mivivel.phtxnjd.biz.association.StarAlumni;

import java.util.HashMap;
import java.util.Map;

public class StarAlumniCenter {

	/**
	 * 校友 map
	 */
	private Map<String, Map<String, Object>> createsMap = new HashMap<String, Map<String, Object>>();

	/**
	 * Created lazily by the first getInstance call and kept in this static field afterwards.
	 */
	private static StarAlumniCenter starAlumniCenter;

	private StarAlumniCenter() {
	};

	public static StarAlumniCenter getInstance() {
		if (starAlumniCenter == null) {
			starAlumniCenter = new StarAlumniCenter();
		}

		return starAlumniCenter;
	}

	/**
	 * 获取校友 列表map
	 * 
	 * @return createsMap
	 */
	public Map<String, Map<String, Object>> getCreatesMap() {
		return createsMap;
	}

	/**
	 * 以ID为键添加校友 列表项到列表map
	 * 
	 * @param createsItem
	 *            校友 列表项
	 */
	public void putStarAlumniItem(Map<String, Object> createsItem) {
		// A record with an ID already present replaces the earlier one. The ID value must be a
		// String, or the cast throws ClassCastException, and a record without an ID is stored
		// under the null key, which HashMap allows.
		createsMap.put((String) createsItem.get("ID"), createsItem);
	}

	/**
	 * 添加校友 列表项到列表map
	 * 
	 * @param createsItem
	 *            校友 列表项
	 */
	public void putStarAlumniItemInID(Map<String, Object> createsItem) {
		createsMap.put((String) createsItem.get("ID"), createsItem);
	}

	/**
	 * 返回 createsCode 对应map 内容中的项的值
	 * 
	 */
	public Map<String, Object> getStarAlumniMapItem(String createsCode) {
		// Returns null for an unknown code, and also for a null code unless a record was stored
		// without an ID.
		return createsMap.get(createsCode);
	}

}
