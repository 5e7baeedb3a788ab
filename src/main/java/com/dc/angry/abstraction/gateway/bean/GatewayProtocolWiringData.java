/*
 * Mutable holder for one protocol's lines in a region. These are either route hosts sharing one
 * port or host-and-port pairs from local config, as marked by localConfig. Both lists start empty
 * and their setters turn null into an empty list, so the list getters never return null.
 */
package com.dc.angry.abstraction.gateway.bean;

import java.util.ArrayList;
import java.util.List;

/** The lines of one protocol: hosts with a default port (from the route), or hosts from the local config. */
public class GatewayProtocolWiringData {
    private String protocol = "";
    private List<String> hosts = new ArrayList<>();
    private String port = "";
    private boolean localConfig;
    private List<NetConfig.HostAndPortBean> localHosts = new ArrayList<>();

    public String getProtocol() { return protocol; }
    public void setProtocol(String protocol) { this.protocol = protocol; }
    public List<String> getHosts() { return hosts; }
    public void setHosts(List<String> hosts) { this.hosts = hosts == null ? new ArrayList<>() : hosts; }
    public String getPort() { return port; }
    public void setPort(String port) { this.port = port; }
    public boolean isLocalConfig() { return localConfig; }
    public void setLocalConfig(boolean localConfig) { this.localConfig = localConfig; }
    public List<NetConfig.HostAndPortBean> getLocalHosts() { return localHosts; }

    public void resetLocalHosts(List<NetConfig.HostAndPortBean> hosts) {
        // The given list is copied, so later changes to the caller's list do not reach this
        // object, whereas setHosts keeps the caller's list itself.
        localHosts = hosts == null ? new ArrayList<>() : new ArrayList<>(hosts);
    }
}
