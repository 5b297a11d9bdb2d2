/*
 * Top-level reply parsed by HttpManager, pairing a header with the response whose status decides
 * whether callers receive success.
 */
package com.mivivel.phtxnjd.lib.http.entity;

public class CSDResponseData {
    CSDHeader header;
    CSDResponse response;


    public CSDHeader getHeader() {
        return header;
    }

    public void setHeader(CSDHeader header) {
        this.header = header;
    }


    public CSDResponse getResponse() {
        return response;
    }

    public void setResponse(CSDResponse response) {
        this.response = response;
    }
}
