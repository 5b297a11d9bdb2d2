/*
 * Holds one process-wide map of person records, each keyed by a string taken from the record
 * itself, so one screen can store a record and another can fetch it by that key. getInstance
 * creates the single instance on its first call and keeps it in a static field.
 */
package com.mivivel.phtxnjd.biz.account.creative_event.datacenter;

import java.util.HashMap;
import java.util.Map;

/**
 * 名称：CreativeDataCenter
 */
public class CreativeDataCenter {

    private static CreativeDataCenter creativeDataCenter;
    /**
     * 全局缓存 Map&lt;key,Map&lt;k,v&gt;&gt;
     */
    private Map<String, Map<String, Object>> createsMap = null;

    private CreativeDataCenter() {
        createsMap = new HashMap<String, Map<String, Object>>();
    }

    /**
     * 获取单例
     */
    public static CreativeDataCenter getInstance() {
        if (creativeDataCenter == null) {
            creativeDataCenter = new CreativeDataCenter();
        }
        return creativeDataCenter;
    }

    /**
     * 取出一个确定的校友人物列表集合
     */
    public Map<String, Map<String, Object>> getCreatesMap() {
        // Returns the live map itself, so changes the caller makes appear in the cache.
        return this.createsMap;
    }

    /**
     * 覆盖
     */
    public void putCreatesItem(Map<String, Object> baseInfo) {
        // Uses the record's TAG as the key; a record stored under an existing key replaces the
        // earlier one.
        createsMap.put((String) baseInfo.get("TAG"), baseInfo);
    }

    public void putCreatesItemInID(Map<String, Object> baseInfo) {
        // Shares the same map but keys by ID, so an ID equal to a stored TAG overwrites that
        // entry.
        createsMap.put((String) baseInfo.get("ID"), baseInfo);
    }

    /**
     * 单个人物详情获取
     */
    public Map<String, Object> getCreatesMapItem(String tag) {
        // Returns null when nothing is stored under the key.
        return createsMap.get(tag);
    }

}
