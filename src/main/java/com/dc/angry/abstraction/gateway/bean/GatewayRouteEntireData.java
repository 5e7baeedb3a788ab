package com.dc.angry.abstraction.gateway.bean;

import java.util.ArrayList;
import java.util.List;

/** The {@code data} of the region route answer: every region, the guide, the default region and the game's gw key. */
public class GatewayRouteEntireData {
    private List<GatewayRouteRegionData> routeItemDataList = new ArrayList<>();
    private String guide;
    private String region;
    private String gwKey;

    public List<GatewayRouteRegionData> getRouteItemDataList() { return routeItemDataList; }
    public void setRouteItemDataList(List<GatewayRouteRegionData> list) { this.routeItemDataList = list == null ? new ArrayList<>() : list; }
    public String getGuide() { return guide; }
    public void setGuide(String guide) { this.guide = guide; }
    public String getRegion() { return region; }
    public void setRegion(String region) { this.region = region; }
    public String getGwKey() { return gwKey; }
    public void setGwKey(String gwKey) { this.gwKey = gwKey; }
}
