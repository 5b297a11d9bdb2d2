/*
 * Keeps one lazily created map from news ID to item map, which JiaoDaNews fills after each load so
 * an item can later be fetched by its ID.
 */
package com.mivivel.phtxnjd.biz.jiaodarelease.news;

import java.util.HashMap;
import java.util.Map;

/**
 * <p>
 * Description:新闻详细数据集合
 * <p>
 */
public class NewsDataCenter {
	private static NewsDataCenter newsDataCenter = null;

	private NewsDataCenter() {
	}

	public static NewsDataCenter getInstance() {
		if (newsDataCenter == null) {
			newsDataCenter = new NewsDataCenter();
		}

		return newsDataCenter;
	}

	private Map<String, Map<String, Object>> createsMap = new HashMap<String, Map<String, Object>>();

	/**
	 * Returns the live map, so callers' changes show in later lookups.
	 */
	public Map<String, Map<String, Object>> getNewsMap() {
		return createsMap;
	}

	/**
	 * 以条目的ID为键保存
	 * 
	 * @param createItem
	 */
	public void putNewsItem(Map<String, Object> createItem) {
		// An item whose ID is already stored replaces the old entry; putNewsItemInID keys items
		// the same way.
		createsMap.put((String) createItem.get("ID"), createItem);
	}

	public void putNewsItemInID(Map<String, Object> createItem) {
		createsMap.put((String) createItem.get("ID"), createItem);
	}

	public Map<String, Object> getNewsMapItem(String createsCode) {
		return createsMap.get(createsCode);
	}
}
