/*
 * Envelope that requestPost serializes to JSON, pairing a header, created with a default
 * CSDHeader, with the request data.
 */
package com.mivivel.phtxnjd.lib.http.entity;

import java.io.Serializable;

public class CSDRequest implements Serializable {

    private static final long serialVersionUID = -562005098855409537L;
    CSDHeader header = new CSDHeader();
    CSDRequestData request;

    public CSDHeader getHeader() {
        return header;
    }

    public void setHeader(CSDHeader header) {
        this.header = header;
    }

    public CSDRequestData getRequest() {
        return request;
    }

    public void setRequest(CSDRequestData request) {
        this.request = request;
    }

}
