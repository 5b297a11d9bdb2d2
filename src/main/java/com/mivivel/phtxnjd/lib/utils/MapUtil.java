/*
 * Looks up a key in a string map, returning an empty string for a null map, an absent key or a
 * value StringUtil.isNull flags.
 */
package com.mivivel.phtxnjd.lib.utils;

import java.util.Map;

/**
 * Map 操作
 * 
 * 
 */
public class MapUtil {

	/**
	 * 获取map中key所对应的Value，如果不存在返回""
	 * @param map 
	 * @param key
	 * @return
	 */
	public static String getStringInMap(Map<String, String> map, String key) {

		if (map == null) {
			return "";
		}

		if (!map.containsKey(key)) {
			return "";
		}

		if (StringUtil.isNull(map.get(key))) {
			return "";
		}

		return map.get(key);
	}

}
