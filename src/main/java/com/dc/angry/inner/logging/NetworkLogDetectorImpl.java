package com.dc.angry.inner.logging;

import com.dc.angry.api.bean.log.NetworkContextLogInfo;
import com.dc.angry.api.bean.log.NetworkLogInfo;
import com.dc.angry.api.interfaces.log.INetworkLogDetector;
import com.dc.angry.api.service.ServiceFinderProxy;
import com.dc.angry.api.service.internal.IBackendLogService;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Keeps each gateway request's log record from its start to its end. At the end a failed request is reported to
 * the back-end log as "network broken", together with its request/respond context.
 */
public class NetworkLogDetectorImpl implements INetworkLogDetector {
    private final Map<String, NetworkLogInfo> running = new ConcurrentHashMap<>();

    @Override
    public void start(String key, NetworkLogInfo info) {
        if (key != null && info != null) {
            running.put(key, info);
        }
    }

    @Override
    public NetworkLogInfo getLogInfo(String key) {
        return key == null ? null : running.get(key);
    }

    @Override
    public void end(String key) {
        NetworkLogInfo info = key == null ? null : running.remove(key);
        if (info == null) {
            return;
        }
        IBackendLogService backend = ServiceFinderProxy.findService(IBackendLogService.class);
        if (info.isSuccess || backend == null) {
            return;
        }
        backend.dumpNetworkBroken(info);
        NetworkContextLogInfo context = new NetworkContextLogInfo();
        context.trace_key = key;
        context.request = info.req_context;
        context.respond = info.rsp_context;
        backend.dumpNetworkContext(context);
    }
}
