/*
 * Static helpers that write gateway-connect log lines through Agl, each tagged with the traceId of
 * a NewDistributeLog.ConnectGateway record. logStart stamps the record's startTime before
 * printing. logSuccess and logFailed only read the record, and take the elapsed time, route stage
 * and region from their arguments.
 */
package com.dc.angry.abstraction.gateway.newlog;

import com.dc.angry.abstraction.gateway.requester.IGatewayRequester;
import com.dc.angry.utils.log.Agl;

import java.util.Set;

/** Logs the connects of a gateway: start, the requester it ended with, or the errors of every degrade step. */
public final class ConnectGatewayLogProcessor {

    /**
     * Private constructor: callers use the static methods only.
     */
    private ConnectGatewayLogProcessor() {
    }

    public static void logStart(NewDistributeLog.ConnectGateway log, String bizType) {
        log.startTime = System.currentTimeMillis();
        Agl.i("gateway connect start [%s] trace %s", bizType, log.traceId);
    }

    public static void logSuccess(NewDistributeLog.ConnectGateway log, IGatewayRequester requester, Long connectTime, String routeStage) {
        // A null requester prints an empty string instead of its dump.
        Agl.i("gateway connect success trace %s in %s ms (%s) %s", log.traceId, connectTime, routeStage, requester == null ? "" : requester.dump());
    }

    public static void logFailed(NewDistributeLog.ConnectGateway log, Throwable e, Set<String> degradeErrors, String routeStage, int regionId) {
        // The exception prints through Throwable.toString and the degrade errors through the Set's
        // own toString, so every step's error appears on one line.
        Agl.e("gateway connect failed trace %s (%s, region %s): %s %s", log.traceId, routeStage, regionId, e, degradeErrors);
    }
}
