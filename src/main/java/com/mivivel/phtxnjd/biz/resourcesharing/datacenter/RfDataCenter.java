/*
 * Keeps resource item maps in one lazily created, process-wide instance, keyed by each map's "ID"
 * value, so a map stored once can later be fetched by that id.
 */
package com.mivivel.phtxnjd.biz.resourcesharing.datacenter;

import java.util.HashMap;
import java.util.Map;

public class RfDataCenter {

    private static RfDataCenter rfDataCenter = null;
    private Map<String, Map<String, Object>> dataMap = new HashMap<String, Map<String, Object>>();

    public static RfDataCenter getInstance() {
        if (rfDataCenter == null) {
            rfDataCenter = new RfDataCenter();
        }
        return rfDataCenter;
    }

    public Map<String, Object> getItemMap(String resourceid) {
        return dataMap.get(resourceid);
    }
    public void putItemMap(Map<String, Object> map) {
        // A later map with the same ID replaces the earlier one; the ID value must be a String or
        // the cast throws.
        dataMap.put((String) map.get("ID"), map);
    }
}
