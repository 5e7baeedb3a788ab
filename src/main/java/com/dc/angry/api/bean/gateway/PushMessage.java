/*
 * Holds one pushed message. The constructor swaps a null header for an empty HashMap and a null
 * body for an empty array, so the values it stores are never null.
 */
package com.dc.angry.api.bean.gateway;

import java.util.HashMap;
import java.util.Map;

/** A one-way message the server pushed over a long link. */
public class PushMessage {
    public Map<String, String> header;
    public byte[] body;

    public PushMessage(Map<String, String> header, byte[] body) {
        this.header = header == null ? new HashMap<>() : header;
        this.body = body == null ? new byte[0] : body;
    }

    public Map<String, String> getHeader() {
        return header;
    }

    public byte[] getBody() {
        return body;
    }
}
