/*
 * Holds requests that could not be sent while the gateway reconnects, keyed by request info, and
 * settles each one's await once the connection outcome is known. enqueue and addToQueue store a
 * request and ask the gateway to connect. retryAll resends each stored request through distribute
 * and routes the response back, while failAll fails them all with the connection error. Every
 * method that touches the map is synchronized on this object.
 */
package com.dc.angry.gateway;

import com.alibaba.fastjson.JSON;
import com.dc.angry.abstraction.abs.exception.AbsBusinessCodeException;
import com.dc.angry.abstraction.gateway.exception.GatewayConnectException;
import com.dc.angry.abstraction.gateway.exception.RetryFailedException;
import com.dc.angry.abstraction.impl.log.AKLogger;
import com.dc.angry.api.gateway.IBaseGatewayService.GatewayRequestInfo;
import com.dc.angry.api.gateway.IBaseGatewayService.GatewayRespondInfo;
import com.dc.angry.base.task.IAwait;
import com.dc.angry.base.task.ITask;
import com.dc.angry.base.task.Tasker;
import com.dc.angry.utils.common.UIHandler;

import java.util.HashMap;
import java.util.Map;

/**
 * 网关重连过程中暂存未投递的请求，网关连接成功后集中重试
 */
class RetryQueue {

    private final GatewayServiceImpl gateway;
    /**
     * Relies on GatewayRequestInfo's equals and hashCode to spot a request that is already
     * waiting, and keeps at most one await per key.
     */
    private final Map<GatewayRequestInfo, IAwait<GatewayRespondInfo>> pending = new HashMap<>();

    RetryQueue(GatewayServiceImpl gateway) {
        this.gateway = gateway;
    }

    synchronized ITask<GatewayRespondInfo> enqueue(GatewayRequestInfo info, AbsBusinessCodeException preError) {
        // Early check made when the task is built; addToQueue repeats it when the task is awaited,
        // since another caller may queue the same info in between. A preError supplied by the
        // caller is preferred over the generic error.
        if (pending.containsKey(info) && pending.get(info) != null) {
            AbsBusinessCodeException err = preError != null ? preError : RetryFailedException.Companion.exist("插入重试队列前，在重试队列中检测到该请求已存在！");
            AKLogger.warn("RETRY: insert to queue failed, exist another one already. info: " + JSON.toJSONString(info));
            return Tasker.error(err);
        }
        return Tasker.<GatewayRespondInfo>empty()
                .<GatewayRespondInfo>hookMap((any, await) -> enqueueWithAwait(info, any, await))
                .toTask();
    }

    private void enqueueWithAwait(GatewayRequestInfo info, Object any, IAwait<GatewayRespondInfo> await) {
        addToQueue(info, await);
    }

    synchronized void addToQueue(GatewayRequestInfo info, IAwait<GatewayRespondInfo> await) {
        // Requests to the adtrace.v2 and sdkerr paths are never queued and fail at once.
        if (info.servicePath.equals("adtrace.v2") || info.servicePath.equals("sdkerr")) {
            await.onError(RetryFailedException.Companion.reject("错误日志及埋点接口被拒绝放入重试队列中！"));
        } else if (pending.containsKey(info) && pending.get(info) != null) {
            await.onError(RetryFailedException.Companion.exist("插入重试队列时，在重试队列中检测到该请求已存在！"));
        } else {
            AKLogger.info("RETRY: request insert to queue");
            pending.put(info, await);
            // Only a successful insertion asks the gateway to connect; rejected or duplicate
            // requests do not.
            gateway.requestConnect();
        }
    }

    synchronized void retryAll() {
        for (final Map.Entry<GatewayRequestInfo, IAwait<GatewayRespondInfo>> entry : pending.entrySet()) {
            if (entry.getValue() != null) {
                // Each resend passes true, and the stored await receives that resend's outcome.
                gateway.distribute(entry.getKey(), true)
                        .await(new Tasker.StubAwait<GatewayRespondInfo>() {
                            @Override
                            public void onSuccess(GatewayRespondInfo resp) {
                                entry.getValue().onSuccess(resp);
                            }

                            @Override
                            public void onError(Throwable e) {
                                entry.getValue().onError(e);
                            }
                        });
            }

            // Spaces the dispatches 20 ms apart, including entries with a null await. The lock is
            // held meanwhile, so enqueue calls block until the loop ends.
            UIHandler.INSTANCE.sleep(20);
        }
        AKLogger.info("RETRY: request retry again");
        // Cleared only after every entry has been dispatched; the lock keeps new requests out
        // until then.
        pending.clear();
    }

    synchronized void failAll(GatewayConnectException cause) {
        for (Map.Entry<GatewayRequestInfo, IAwait<GatewayRespondInfo>> entry : pending.entrySet()) {
            if (entry.getValue() != null) {
                // Every waiting request fails with the same connection cause.
                entry.getValue().onError(cause);
            }
        }
        AKLogger.warn("RETRY: request give up retry");
        pending.clear();
    }

}
