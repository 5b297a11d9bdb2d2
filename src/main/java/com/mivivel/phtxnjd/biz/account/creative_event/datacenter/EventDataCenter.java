/*
 * Holds one process-wide map of activity records keyed by each record's ID; getInstance creates
 * the instance on its first call and keeps it in a static field. EventAdapter hands that same ID
 * to its listener, which can read the full record back with getEventMapItem.
 */
package com.mivivel.phtxnjd.biz.account.creative_event.datacenter;

import java.util.HashMap;
import java.util.Map;

/**
 * 名称：EventDataCenter
 */
public class EventDataCenter {

    private static EventDataCenter eventDataCenter;
    /**
     * 全局缓存 Map&lt;key,Map&lt;k,v&gt;&gt;
     */
    private Map<String, Map<String, Object>> eventMap = null;

    private EventDataCenter() {
        eventMap = new HashMap<String, Map<String, Object>>();
    }

    /**
     * 获取单例
     */
    public static EventDataCenter getInstance() {
        if (eventDataCenter == null) {
            eventDataCenter = new EventDataCenter();
        }
        return eventDataCenter;
    }

    /**
     * 取出活动集合
     */
    public Map<String, Map<String, Object>> getEventMap() {
        // Returns the live map itself, so changes the caller makes appear in the cache.
        return this.eventMap;
    }

    /**
     * 覆盖
     */
    public void putEventItem(Map<String, Object> baseInfo) {
        // A second record with the same ID replaces the first.
        eventMap.put((String) baseInfo.get("ID"), baseInfo);

    }
    public void putCancel(String id)
    {  eventMap.get("ID");
    }

    /**
     * Stores exactly as putEventItem does, keyed by the record's ID.
     */
    public void putEventItemInID(Map<String, Object> baseInfo) {
        eventMap.put((String) baseInfo.get("ID"), baseInfo);
    }

    /**
     * 单个活动详情获取
     */
    public Map<String, Object> getEventMapItem(String id) {
        // Returns null when no record is stored under the ID.
        return eventMap.get(id);
    }

}
