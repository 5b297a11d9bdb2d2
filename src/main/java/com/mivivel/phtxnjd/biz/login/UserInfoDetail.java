/*
 * Keeps a second lazily created, shared string map, separate from UserInfo's, holding only the
 * school name and education keys; its getters return "" when a key is missing.
 */
package com.mivivel.phtxnjd.biz.login;

import java.util.HashMap;
import java.util.Map;

public class UserInfoDetail {

    private static UserInfoDetail userInfoDetail;

    private Map<String, String> userInfoMap;

    public static UserInfoDetail getInstance() {
        if (null == userInfoDetail) {
            userInfoDetail = new UserInfoDetail();
        }
        return userInfoDetail;
    }

    private UserInfoDetail() {
        userInfoMap = new HashMap<>();
    }

    /**
     * A null argument is ignored. Otherwise the given map object itself becomes the store, so the
     * caller's later changes show up here.
     */
    public void setUserInfoMap(Map<String, String> userInfoMap) {
        if (null != userInfoMap) {
            this.userInfoMap = userInfoMap;
        }
    }

    //设置学校名字
    public void setSchoolName(String name) {
        userInfoMap.put("GRADU_COLL", name);
    }

    public String getSchoolName() {
        return !userInfoMap.containsKey("GRADU_COLL") ? "" : userInfoMap.get("GRADU_COLL");
    }

    //设置学历
    public void setGrades(String name) {
        userInfoMap.put("GRADU_MAJOR", name);
    }

    public String getGrades() {
        return !userInfoMap.containsKey("GRADU_MAJOR") ? "" : userInfoMap.get("GRADU_MAJOR");
    }
}
