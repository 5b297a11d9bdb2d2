/*
 * Header type with no fields; serialVersionUID is pinned at 1, so Java serialization does not
 * derive one from the class shape.
 */
package com.mivivel.phtxnjd.lib.http.entity;

import java.io.Serializable;

/**
 * The header part of the request and reply envelopes. The app reads no field of it, so a request
 * sends it as an empty object.
 */
public class CSDHeader implements Serializable {

    private static final long serialVersionUID = 1L;

}
