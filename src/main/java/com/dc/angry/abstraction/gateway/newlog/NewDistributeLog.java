/*
 * Plain mutable records that the gateway code fills in and the log processors read, plus two
 * gateway-type tags and a check that marks health-check requests.
 */
package com.dc.angry.abstraction.gateway.newlog;

import com.dc.angry.api.gateway.IBaseGatewayService;

/** Records of the network log: a ping, a gateway connect, a distribute. */
public class NewDistributeLog {
    public static final String GATEWAY_TYPE_SDK = "sdk";
    public static final String GATEWAY_TYPE_GAME = "game";

    public static boolean isHealthCheck(IBaseGatewayService.GatewayRequestInfo info) {
        // Null info is not a health check; otherwise the service path must equal "healthcheck" or
        // "ping" exactly, case-sensitive.
        return info != null && ("healthcheck".equals(info.servicePath) || "ping".equals(info.servicePath));
    }

    public static class PingLog {
        /**
         * Host, port and gateway type default to empty strings, so the ping log lines print an
         * empty value rather than null.
         */
        public String pingHost = "";
        public String pingPort = "";
        public String gatewayType = "";
        public long configPingTimeout;
        public long javaPingStartTime;
        public int javaPingTimeout;
        public int javaPingTTL;
        public String javaPingErrMsg;
        public long javaPingEndTime;
        public boolean javaPingIsSuccess;
        public long pingDnsStartTime;
        public long pingDnsEndTime;
        public boolean dnsIsSuccess;
        public String pingDNSIp;
    }

    public static class ConnectGateway {
        public int type;
        /**
         * Defaults to the record's identity hash, so each ConnectGateway gets a trace id without a
         * counter; two distinct records can still share a hash value.
         */
        public int traceId = System.identityHashCode(this);
        public long startTime;
    }

    public static class DistributeLog {
        public int associatedId;
        public long startTime;
    }
}
