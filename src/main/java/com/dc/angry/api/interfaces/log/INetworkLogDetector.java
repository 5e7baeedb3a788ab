package com.dc.angry.api.interfaces.log;

import com.dc.angry.api.bean.log.NetworkLogInfo;

/** Follows a gateway request from start to end, keyed by its trace key. */
public interface INetworkLogDetector {
    void start(String key, NetworkLogInfo info);

    NetworkLogInfo getLogInfo(String key);

    void end(String key);
}
