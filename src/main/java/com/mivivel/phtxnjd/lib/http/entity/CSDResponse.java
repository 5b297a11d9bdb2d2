/*
 * Status, message and a loosely typed result map of a server reply, with accessors that dig into
 * fixed nested keys. Most expect result to hold a map under a key such as main_data whose data
 * entry is a list of row maps. Because the casts are unchecked, a differently shaped reply throws
 * ClassCastException or NullPointerException when an accessor is called, not when the JSON is
 * parsed.
 */
package com.mivivel.phtxnjd.lib.http.entity;

import com.mivivel.phtxnjd.lib.utils.StringUtil;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CSDResponse implements Serializable {

    private static final long serialVersionUID = 6616420914940367247L;

    String status;
    HashMap<String, Object> result;
    String message;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public HashMap<String, Object> getResult() {
        return result;
    }

    public void setResult(HashMap<String, Object> result) {
        this.result = result;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public Map<String, String> getCommonMapDate() {
        // Returns the first row of main_data.data; an empty list throws IndexOutOfBoundsException.
        return ((List<Map<String, String>>) ((Map<String, Object>) result
                .get("main_data")).get("data")).get(0);
    }
    public Map<String, String> getAllDataMapDate() {
        return ((Map<String, String>) result
                .get("main_data"));
    }

    public List<Map<String, String>> getCommonListDate() {
        return (List<Map<String, String>>) ((Map<String, Object>) result
                .get("main_data")).get("data");
    }

    @SuppressWarnings("unchecked")
    public List<Map<String, Object>> getCommonListDate2() {
        return (List<Map<String, Object>>) ((Map<String, Object>) result
                .get("main_data")).get("data");
    }

    @SuppressWarnings("unchecked")
    public List<Map<String, String>> getProvinceListData() {

        // Here main_data is read directly as a list, unlike the accessors above that treat it as a
        // map.
        return (List<Map<String, String>>) result.get("main_data");

    }

    public List<Map<String, String>> getListDate(String key) {
        return (List<Map<String, String>>) ((Map<String, Object>) result
                .get(key)).get("data");
    }

    @SuppressWarnings("unchecked")
    public List<Map<String, Object>> getListMoneyListsDate(String key) {
        return (List<Map<String, Object>>) ((Map<String, Object>) result
                .get(key)).get("data");
    }

    /**
     * page_count must be a string: a null value per StringUtil gives 1, "5" gives 5, and
     * non-numeric text throws NumberFormatException.
     */
    public int getCommonMainListPageCount() {
        String count = (String) ((Map<String, Object>) result.get("main_data"))
                .get("page_count");

        if (StringUtil.isNull(count)) {
            return 1;
        } else {
            return Integer.valueOf(count);
        }
    }

    public List<Map<String, String>> getInvestListDate() {
        return (List<Map<String, String>>) ((Map<String, Object>) result
                .get("invest_data")).get("data");
    }

    public List<Map<String, String>> getLoanListDate() {
        return (List<Map<String, String>>) ((Map<String, Object>) result
                .get("loan_data")).get("data");
    }

    public List<Map<String, String>> getRepayListDate() {
        return (List<Map<String, String>>) ((Map<String, Object>) result
                .get("repay_data")).get("data");
    }

    public Map<String, String> getTotalMapDate() {
        // First row of total_data.data, with the same empty-list rule as getCommonMapDate.
        return ((List<Map<String, String>>) ((Map<String, Object>) result
                .get("total_data")).get("data")).get(0);
    }
}
