/*
 * Parsed route answer made of a result code, an info text and the route data.
 */
package com.dc.angry.abstraction.gateway.bean;

/** The whole body of the region route answer. */
public class GatewayRouteServerData {
    /**
     * The code starts at -1, so an answer whose code was never set fails isRespondSuccess; only 0
     * counts as success.
     */
    private int code = -1;
    private String info;
    private GatewayRouteEntireData data;

    public int getCode() { return code; }
    public void setCode(int code) { this.code = code; }
    public String getInfo() { return info; }
    public void setInfo(String info) { this.info = info; }
    public GatewayRouteEntireData getData() { return data; }
    public void setData(GatewayRouteEntireData data) { this.data = data; }

    public boolean isRespondSuccess() { return code == 0; }
}
