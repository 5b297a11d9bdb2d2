/*
 * Wraps fastjson for the app's envelopes: serialization runs every property name through
 * BEAN_NAME, and parsing passes the text straight to JSON.parseObject.
 */
package com.mivivel.phtxnjd.lib.http.jsonUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.serializer.NameFilter;
import com.alibaba.fastjson.serializer.SerializeFilter;

import java.util.Map;

/**
 * JSON conversion of the request and reply envelopes, through fastjson. A reply's nested objects
 * come back as Map and its arrays as List.
 */
public class MyJSON {

    /**
     * fastjson lowers the first letter of every getter name (getTOKENCODE gives "tOKENCODE");
     * this keeps the bean name instead ("TOKENCODE"). Map keys are left as they are.
     */
    private static final NameFilter BEAN_NAME = new NameFilter() {
        @Override
        public String process(Object object, String name, Object value) {
            // Example: "tOKENCODE" has an upper-case second letter and becomes "TOKENCODE";
            // "userName" keeps its name because its second letter is lower-case; names of one
            // character are never changed.
            if (!(object instanceof Map) && name.length() > 1
                    && Character.isUpperCase(name.charAt(1))) {
                return Character.toUpperCase(name.charAt(0)) + name.substring(1);
            }
            return name;
        }
    };

    public static String toJSONString(Object object) {
        return JSON.toJSONString(object, new SerializeFilter[]{BEAN_NAME});
    }

    public static <T> T parseObject(String text, Class<T> clazz) {
        return JSON.parseObject(text, clazz);
    }
}
