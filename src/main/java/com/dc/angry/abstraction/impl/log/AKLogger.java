/*
 * A static logging facade that prints each record through Agl at once and wraps it as a Record
 * closure for the log service. submit queues records in PENDING while the service is unknown.
 * onServiceStart looks up ILogInnerService; when its init callback fires, popCachedLogs drains the
 * queue in order and then publishes the services, so later records go straight through. If there
 * is no dispatcher or the lookup fails, discardPending marks the service unavailable and runs the
 * queued records with null services.
 */
package com.dc.angry.abstraction.impl.log;

import com.alibaba.fastjson.JSONObject;
import com.dc.angry.api.service.ServiceFinderProxy;
import com.dc.angry.api.service.internal.IAndroidService;
import com.dc.angry.api.service.internal.IDispatcherService;
import com.dc.angry.api.service.internal.ILogInnerService;
import com.dc.angry.api.service.internal.ILogService;
import com.dc.angry.api.service.internal.IThirdSdkService;
import com.dc.angry.base.task.ITask;
import com.dc.angry.base.task.Tasker;
import com.dc.angry.utils.log.Agl;

import java.util.ArrayDeque;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Queue;

/**
 * SDK 内部日志入口（静态方法，各模块直接调用）
 *
 * 日志服务（ILogInnerService，由 plugin_log 登记）在 Activity onCreate 之后才就绪，而 SDK 在更早
 * （服务注册表建立之前）就开始记录。就绪之前的记录按顺序留在队列里，
 * 日志服务通过 registerInitCallback 通知就绪后一次性补发，之后的记录直接交给日志服务。
 * 每条记录同时经 Agl 打印。
 */
public class AKLogger implements IThirdSdkService {

    /**
     * 一条待交给日志服务的记录
     */
    private interface Record {
        /**
         * Both services may be null after discardPending; a record that calls them then throws,
         * and the static deliver catches and logs that.
         */
        void deliver(ILogService logService, ILogInnerService innerService);
    }

    /**
     * Every read or write of PENDING, sLogService, sLogInnerService and sUnavailable happens under
     * this lock, while the record delivery itself runs outside it.
     */
    private static final Object LOCK = new Object();
    /**
     * An ArrayDeque polled from the head, so records go out in the order they were submitted.
     */
    private static final Queue<Record> PENDING = new ArrayDeque<>();
    /* 日志服务就绪后才赋值；之前的记录进入 PENDING */
    private static ILogService sLogService;
    /**
     * Published together with sLogService at the end of popCachedLogs, so the two are never set
     * apart.
     */
    private static ILogInnerService sLogInnerService;
    /* 日志服务不存在时为 true，记录不再排队 */
    private static boolean sUnavailable;

    public IAndroidService androidService;

    public void onServiceLoad(Object config) {
    }

    /**
     * 等待日志服务登记（plugin_log 可能晚于本服务登记，也可能不存在），登记后注册就绪回调补发缓存的记录
     */
    public void onServiceStart() {
        // Without a dispatcher the log service can never be found, so the queue is emptied rather
        // than left to grow.
        IDispatcherService dispatcher = ServiceFinderProxy.getServiceDispatcher();
        if (dispatcher == null) {
            discardPending();
            return;
        }
        Tasker.from(dispatcher.getDefaultServiceContainer().findWithTask(ILogInnerService.class, ""))
                .await(service -> {
                    ILogInnerService innerService = (ILogInnerService) service;
                    // The cache is replayed only once the inner service reports that its
                    // ILogService is ready, not as soon as the service is found.
                    innerService.registerInitCallback(logService -> popCachedLogs(logService, innerService));
                }, e -> {
                    Agl.e("AKLogger: log service not found: " + e);
                    discardPending();
                });
    }

    public void onServiceUnload() {
    }

    private static void discardPending() {
        Queue<Record> records;
        synchronized (LOCK) {
            // Setting sUnavailable under the same lock as the copy means no record can enter
            // PENDING after the copy is taken.
            sUnavailable = true;
            // Copying and clearing inside the lock, then delivering outside it, keeps a slow or
            // throwing record from holding LOCK.
            records = new ArrayDeque<>(PENDING);
            PENDING.clear();
        }
        for (Record record : records) {
            // With null services, a record's call on log or inner throws NullPointerException,
            // which deliver catches; each discarded record leaves only an Agl error line.
            deliver(record, null, null);
        }
    }

    /**
     * 按顺序补发缓存的记录；补发期间新来的记录也先排队，队列清空后才切换为直接发送
     *
     * @return 补发的条数
     */
    private static int popCachedLogs(ILogService logService, ILogInnerService innerService) {
        int count = 0;
        // Polls one record per lock hold so that submit can keep queuing meanwhile; new arrivals
        // go to the tail and are drained in the same loop.
        while (true) {
            Record record;
            synchronized (LOCK) {
                record = PENDING.poll();
                if (record == null) {
                    // The services are published only when the queue is found empty under the
                    // lock, so no direct send can overtake a queued record. For example, with 3
                    // records queued and 1 added during the drain, count ends at 4 before direct
                    // sends begin.
                    sLogService = logService;
                    sLogInnerService = innerService;
                    Agl.d("AKLogger: log service ready, cached records: " + count);
                    return count;
                }
            }
            // Delivered outside the lock, so a blocking service call does not stall submit, and a
            // call back into AKLogger just queues.
            deliver(record, logService, innerService);
            count++;
        }
    }

    private static void submit(Record record) {
        ILogService logService;
        ILogInnerService innerService;
        synchronized (LOCK) {
            // Queue while the service is neither ready nor given up; once either is true, deliver
            // directly.
            if (sLogService == null && !sUnavailable) {
                PENDING.add(record);
                return;
            }
            // Copied to locals under the lock so that the delivery outside the lock sees a
            // consistent pair.
            logService = sLogService;
            innerService = sLogInnerService;
        }
        deliver(record, logService, innerService);
    }

    private static void deliver(Record record, ILogService logService, ILogInnerService innerService) {
        try {
            record.deliver(logService, innerService);
        } catch (Exception e) {
            Agl.e("AKLogger: deliver record failed: " + e);
        }
    }

    /* 记录可能晚于调用才交出，先复制一份 */
    private static Map<String, Object> copy(Map<String, ?> extra) {
        // A LinkedHashMap copy keeps the caller's iteration order and takes the entries as they
        // are at call time; a null map stays null.
        return extra == null ? null : new LinkedHashMap<>(extra);
    }

    public static void event(String type, String id, Map<String, ?> extra) {
        // Agl prints right away, even when the record itself waits in the queue.
        Agl.d("AKLogger event: type = " + type + ", id = " + id + ", extra = " + extra);
        final Map<String, Object> data = copy(extra);
        // The lambda captures the copy rather than extra, because a queued record may run long
        // after the caller has changed its map.
        submit((log, inner) -> log.event(type, id, data));
    }

    public static void event(String type, String id, ILogService.EventBean extra) {
        Agl.d("AKLogger event: type = " + type + ", id = " + id + ", extra = " + (extra == null ? null : extra.content));
        // The EventBean is passed as is, with no copy, so changes the caller makes before delivery
        // are what gets sent.
        submit((log, inner) -> log.event(type, id, extra));
    }

    public static void info(String info) {
        Agl.i("AKLogger info: " + info);
        submit((log, inner) -> log.info(info));
    }

    public static void warn(String info) {
        Agl.w("AKLogger warn: " + info);
        submit((log, inner) -> log.warn(info));
    }

    public static void error(String info) {
        Agl.e("AKLogger error: " + info);
        submit((log, inner) -> log.error(info));
    }

    public static void vital(String type, String name, Map<String, ?> extra) {
        Agl.d("AKLogger vital: type = " + type + ", name = " + name + ", extra = " + extra);
        final Map<String, Object> data = copy(extra);
        submit((log, inner) -> log.vital(type, name, data));
    }

    public static void doMonitor(Object extra) {
        Agl.d("AKLogger doMonitor: " + extra);
        // Calls the inner service, which is published together with sLogService, so it follows the
        // same queue-then-deliver path.
        submit((log, inner) -> inner.doMonitor(extra));
    }

    /**
     * 直接上报 DC 打点（不经缓存）；日志服务就绪前先排队，就绪后发送并回传结果
     */
    public static ITask<Boolean> sendDcMonitor(String httpPath, JSONObject data) {
        // hookMap supplies an await callback, and the returned task completes only when the queued
        // record runs and the inner sendDcMonitor task reports back.
        return Tasker.<Object>empty().<Boolean>hookMap((ignored, await) -> {
            Agl.d("AKLogger sendDcMonitor: path = " + httpPath + ", data = " + data);
            submit((log, inner) -> {
                try {
                    // Forwards the inner task's result or error into this task's await.
                    inner.sendDcMonitor(httpPath, data).await(await);
                } catch (Exception e) {
                    // A throw while starting the inner call, such as a null inner after
                    // discardPending, fails this task instead of being swallowed by deliver.
                    await.onError(e);
                }
            });
        }).toTask();
    }
}
