/*
 * Holds one shared Processor for the game gateway that logs each distribute's start, success and
 * failure through Agl and keeps two thread-safe counters. logStart stamps startTime on the
 * DistributeLog record, and logSuccess reads it back to print the elapsed milliseconds. The same
 * record must therefore pass through logStart first. The counters are public AtomicIntegers that
 * the two statistics methods increment; nothing here resets them.
 */
package com.dc.angry.abstraction.gateway.newlog;

import com.dc.angry.abstraction.gateway.requester.IGatewayRequester;
import com.dc.angry.api.gateway.IBaseGatewayService.GatewayRequestInfo;
import com.dc.angry.api.gateway.IBaseGatewayService.GatewayRespondInfo;
import com.dc.angry.utils.log.Agl;

import java.util.concurrent.atomic.AtomicInteger;

/** Logs each distribute of the game gateway and counts them. */
public final class DistributeLogProcessorDelegate {

    /**
     * Created once at class load, so every caller of gameProcessor shares the same counters.
     */
    private static final Processor GAME = new Processor();

    private DistributeLogProcessorDelegate() {
    }

    public static Processor gameProcessor() {
        return GAME;
    }

    public static class Processor {
        /**
         * Only statisticsTotalCountWithoutRetry increments this; its GatewayRequestInfo argument
         * is not read.
         */
        public final AtomicInteger totalWithoutRetry = new AtomicInteger();
        public final AtomicInteger successWithoutRetry = new AtomicInteger();

        public void logStart(NewDistributeLog.DistributeLog log, GatewayRequestInfo info, IGatewayRequester requester, boolean isRetry) {
            log.startTime = System.currentTimeMillis();
            Agl.d("game distribute start %s%s retry=%s", info.servicePath, info.httpPath, isRetry);
        }

        public void logSuccess(NewDistributeLog.DistributeLog log, GatewayRequestInfo info, IGatewayRequester requester, GatewayRespondInfo respond, boolean isRetry) {
            // Elapsed time is now minus the startTime set in logStart; if logStart never ran on
            // this record, startTime is 0 and the printed value is the whole current epoch time in
            // ms.
            Agl.d("game distribute success %s%s in %s ms", info.servicePath, info.httpPath, System.currentTimeMillis() - log.startTime);
        }

        public void logFailed(NewDistributeLog.DistributeLog log, GatewayRequestInfo info, IGatewayRequester requester, boolean isRetry, Throwable e) {
            Agl.w("game distribute failed %s%s: %s", info.servicePath, info.httpPath, e);
        }

        public void statisticsTotalCountWithoutRetry(GatewayRequestInfo info) {
            totalWithoutRetry.incrementAndGet();
        }

        public void statisticsSuccessCountWithoutRetry(GatewayRequestInfo info) {
            successWithoutRetry.incrementAndGet();
        }
    }
}
