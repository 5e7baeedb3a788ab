package com.dc.angry.game_gateway.longlink;

import com.dc.angry.gateway.tcp.ExecutorFunction;
import com.dc.angry.sdk_client.client.IClientExecutor;

import kotlin.jvm.functions.Function2;

/** The DCRPC transport of the game gateway: the same socket executor as the SDK gateway's. */
public final class ExecutorHolder {
    public static final Function2<String, Integer, IClientExecutor> INSTANCE = ExecutorFunction.INSTANCE;

    private ExecutorHolder() {
    }
}
