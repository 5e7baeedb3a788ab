/*
 * Inner logging hooks: a callback to run once logging is ready, reporting of internal throwables,
 * and two monitor calls, one of which resolves to a Boolean task.
 */
package com.dc.angry.api.service.internal;

import com.dc.angry.base.task.ITask;

import java.util.Map;

import kotlin.jvm.functions.Function1;

public interface ILogInnerService {

    /**
     * @param popCachedLogs 日志服务就绪后回调, 用于补发缓存的日志
     */
    void registerInitCallback(Function1<ILogService, Integer> popCachedLogs);

    void internal(Throwable throwable);

    ITask<Boolean> sendDcMonitor(String httpPath, Map<String, Object> extra);

    void doMonitor(Object extra);
}
