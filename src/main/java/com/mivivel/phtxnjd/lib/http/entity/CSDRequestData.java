/*
 * Request payload of a parameter map, a service path relative to the base URL and a token code;
 * requestPost cleans the map, appends the path to the base URL and serializes the object.
 */
package com.mivivel.phtxnjd.lib.http.entity;

import com.mivivel.phtxnjd.base.BaseApplication;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class CSDRequestData implements Serializable {

    private static final long serialVersionUID = 2720429558849096062L;
    Map params = new HashMap<Object, Object>();
    String requestUrl;
    String TOKENCODE;

    public CSDRequestData() {
        super();
        // The token is read once, at construction, so a later change in the application is only
        // picked up through setTOKENCODE.
        TOKENCODE = BaseApplication.getContext().getTokenCode();
    }

    public Map getParams() {
        return params;
    }

    public void setParams(Map params) {
        this.params = params;
    }

    public void setUrl(String url) {
        this.requestUrl = url;
    }

    public String readUrl() {
        return requestUrl;
    }

    public void putParam(String key, Object value) {
        this.params.put(key, value);
    }

    public String getTOKENCODE() {
        return TOKENCODE;
    }

    public void setTOKENCODE(String tOKENCODE) {
        TOKENCODE = tOKENCODE;
    }

}
