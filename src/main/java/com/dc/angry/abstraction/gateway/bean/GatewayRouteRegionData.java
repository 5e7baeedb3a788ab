package com.dc.angry.abstraction.gateway.bean;

import java.util.ArrayList;
import java.util.List;

/** One region of the route: its name, id and the lines of each protocol. */
public class GatewayRouteRegionData {
    private String regionName = "";
    private int regionId;
    private List<GatewayProtocolWiringData> sources = new ArrayList<>();

    public String getRegionName() { return regionName; }
    public void setRegionName(String regionName) { this.regionName = regionName; }
    public int getRegionId() { return regionId; }
    public void setRegionId(int regionId) { this.regionId = regionId; }
    public List<GatewayProtocolWiringData> getSources() { return sources; }
    public void setSources(List<GatewayProtocolWiringData> sources) { this.sources = sources == null ? new ArrayList<>() : sources; }

    /** The lines of a protocol; an empty set of lines when the region has none. */
    public GatewayProtocolWiringData getSourceItem(ProtocolType type) {
        for (GatewayProtocolWiringData d : sources) {
            if (type.name().equals(d.getProtocol())) {
                return d;
            }
        }
        GatewayProtocolWiringData empty = new GatewayProtocolWiringData();
        empty.setProtocol(type.name());
        return empty;
    }
}
