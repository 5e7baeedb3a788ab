/*
 * Holds the timeouts and the bootstrap host list of one protocol, where each HostAndPortBean pairs
 * a host with a port and a region. The host list starts empty and setAllHost turns null into an
 * empty list, so getAllHost never returns null.
 */
package com.dc.angry.abstraction.gateway.bean;

import java.util.ArrayList;
import java.util.List;

/** Bootstrap lines of one protocol from the config: hosts (host may carry ":port"), ports and regions. */
public class NetConfig {
    /**
     * Both timeouts are public and stay 0 when the no-argument constructor is used.
     */
    public int request_timeout;
    public int connect_timeout;
    private List<HostAndPortBean> allHost = new ArrayList<>();

    public NetConfig() {
    }

    public NetConfig(int request_timeout, int connect_timeout) {
        this.request_timeout = request_timeout;
        this.connect_timeout = connect_timeout;
    }

    public List<HostAndPortBean> getAllHost() { return allHost; }
    public void setAllHost(List<HostAndPortBean> allHost) { this.allHost = allHost == null ? new ArrayList<>() : allHost; }

    public static class HostAndPortBean {
        private String host = "";
        /**
         * A bean built without arguments has port 0 and an empty host and region.
         */
        private int port;
        private String region = "";

        public HostAndPortBean() {
        }

        public HostAndPortBean(String host, int port, String region) {
            this.host = host;
            this.port = port;
            this.region = region;
        }

        public String getHost() { return host; }
        public void setHost(String host) { this.host = host; }
        public int getPort() { return port; }
        public void setPort(int port) { this.port = port; }
        public String getRegion() { return region; }
        public void setRegion(String region) { this.region = region; }
    }
}
