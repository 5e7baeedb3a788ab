/*
 * Records analytics events (custom, extension and device activation) and posts them through
 * AKLogger, with retries and a persistent resend queue. onServiceStart hooks gateway and lifecycle
 * signals: the first gateway connection triggers the activation report, and app stops and protocol
 * agreement produce custom events. doMonitor and sendActiveEvent build payloads and hand them to
 * sendEvent2Server, which retries with backoff and, after the first failure, stores the payload in
 * the "unsend_events" map of the events preference store. sendCacheEvents later replays that map,
 * and saveSuccessConfig records what was delivered so non-repeatable events and already activated
 * regions are not reported again.
 */
package com.dc.angry.plugin_m_dc;

import android.os.Bundle;
import android.os.Looper;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dc.angry.abstraction.impl.log.AKLogger;
import com.dc.angry.abstraction.impl.log.operator.AppEventDelegate;
import com.dc.angry.api.interfaces.gateway.IGatewayNetworkChangeListener;
import com.dc.angry.api.service.IServiceLifecycle;
import com.dc.angry.api.service.external.IDcMonitor;
import com.dc.angry.api.service.external.IDeviceService;
import com.dc.angry.api.service.external.IPackageService;
import com.dc.angry.api.service.internal.IAndroidService;
import com.dc.angry.api.service.internal.IGatewayInnerService;
import com.dc.angry.base.apt.ano.ServiceProvider;
import com.dc.angry.base.apt.ano.ServiceProviders;
import com.dc.angry.base.arch.AngryVoid;
import com.dc.angry.base.task.Tasker;
import com.dc.angry.utils.common.DateUtil;
import com.dc.angry.utils.common.DeviceUtil;
import com.dc.angry.utils.common.UIHandler;
import com.dc.angry.utils.log.Agl;
import com.dc.angry.utils.sp.PreferManager;
import com.dc.angry.utils.time.SingleThread;
import com.github.anrwatchdog.ANRWatchDog;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * 说明: 事件监测
 */
@ServiceProviders({
        @ServiceProvider(IDcMonitor.class),
        @ServiceProvider(IDcMonitorNew.class),
})
class DcMonitorService implements IServiceLifecycle<Object>, IDcMonitor, IDcMonitorNew {
    // Action passed to sendCacheEvents by the activation path; it marks activation finished so
    // later protocol-agreement flushes may run.
    public static final int ACTIVE_FLAG = 2;
    // Action passed by protocol agreement; such a flush is dropped until an ACTIVE_FLAG flush has
    // happened.
    public static final int AGREE_PROTOCOL_FLAG = 1;
    private static final String TRACKNAME_EXT = "dc_extension";
    private static final String PATH_CUSTOM = "custom_event";
    private static final String EVENT_100 = "event_100";
    private static final String EVENT_101 = "event_101";
    private static final String PATH_ACTIVE = "active_event";
    private static final String PATH_EXTENSION = "extension_event";

    private static final String EVENTNAME_KEY = "event_name";
    private static final String EVENTID_KEY = "event_id";
    private static final String ROLEID_KEY = "role_id";
    private static final String REPEAT_KEY = "isRepeat";
    private static final String IP_KEY = "ip";
    // Set only by an ACTIVE_FLAG flush and read only inside the synchronized sendCacheEvents, so
    // it is always accessed under that lock.
    boolean activeEventFinish;
    // These four services are assigned by the generated provider's binders before start, and the
    // start and send paths use them directly.
    IAndroidService mAndroidService;
    IGatewayInnerService mInternalNetEvent;
    IPackageService mIPackageService;
    IDeviceService mDeviceService;
    private boolean isAgreeProtocol = false;
    // Random id fixed for this instance and passed to each AppEventDelegate lifecycle log (ANR,
    // background, foreground, destroy).
    String traceId = DeviceUtil.getRandomId();
    // Running counts passed to the background and foreground logs; they are incremented before
    // use, so the first stop logs 1.
    private int countEnterBackground = 0;
    private int countEnterForeground = 0;

    @Override
    public void onServiceLoad(Object config) {
    }

    // Marked repeatable, so doMonitor neither skips it nor records it as sent and it is reported
    // every time.
    private void sendEnterMainSceneEvent() {
        JSONObject data = new JSONObject();
        data.put(REPEAT_KEY, true);
        doMonitor("进入主界面", EVENT_100, data);
    }

    @Override
    public void onServiceStart() {
        // One-shot listener: on the first gateway connection it sends the activation event,
        // immediately if an activity exists, otherwise on the next onCreate, then unregisters
        // itself.
        mInternalNetEvent.registerGatewayMonitor(new IGatewayNetworkChangeListener.DefaultGatewayTcpMonitor() {
            @Override
            public void onConnected() {
                if (mAndroidService.getActivity() != null) {
                    sendActiveEvent(null);
                } else {
                    mAndroidService.getLifeCycle().getOnCreate()
                            .subscribe(this::sendActiveOnCreate);
                }
                mInternalNetEvent.unregisterGatewayMonitor(this);
            }

            private void sendActiveOnCreate(Bundle bundle) {
                sendActiveEvent(null);
            }
        });
        // Each onCreate emission starts a fresh ANR watchdog that ignores an attached debugger and
        // logs ANRs with traceId.
        mAndroidService.getLifeCycle()
                .getOnCreate()
                .subscribe((bundle) -> new ANRWatchDog()
                        .setIgnoreDebugger(true)
                        .setANRListener(e -> {
                            AppEventDelegate.logAppAnr(traceId);
                        })
                        .start());
        // Every stop sends the repeatable event_101 and logs the incremented background count.
        mAndroidService.getLifeCycle().getOnStop().subscribe(
                () -> {
                    JSONObject eventBackground = new JSONObject();
                    eventBackground.put(REPEAT_KEY, true);
                    doMonitor("放入后台", EVENT_101, eventBackground);
                    AppEventDelegate.logAppEnterBackground(++countEnterBackground, traceId);
                }
        );
        mAndroidService.getLifeCycle().getOnStart().subscribe(
                () -> AppEventDelegate.logAppEnterForeground(++countEnterForeground, traceId)
        );
        mAndroidService.getLifeCycle().getOnDestroy().subscribe(
                () -> AppEventDelegate.logAppOnDestroy(traceId)
        );
        // Only a false emission sets the flag, sends the enter-main event and asks for a cache
        // flush, and that flush waits until activation has been attempted.
        mAndroidService.getLifeCycle().getOnAgreeProtocol().subscribe(isAgree -> {
            if (!isAgree) {
                isAgreeProtocol = true;
                // 同意协议进入主界面触发一次
                sendEnterMainSceneEvent();
                sendCacheEvents(AGREE_PROTOCOL_FLAG);
            }
        });
    }

    @Override
    public void onConnected() {
    }

    @Override
    public void active() {

    }

    @Override
    public void custom(String trackName, String trackId, String extra) {

    }

    @Override
    public void extension(String data) {

    }

    @Override
    public void doMonitor(String trackName, String trackId, JSONObject extra) {
        // Events without a track id are dropped silently; a null extra becomes an empty object so
        // the lookups below work.
        if (TextUtils.isEmpty(trackId)) {
            return;
        }
        if (extra == null) {
            extra = new JSONObject();
        }

        Agl.d("event --> trackName = " + trackName + " & trackId=" + trackId + " & extra = " + extra.toJSONString());
        String extraRoleId = extra.getString(ROLEID_KEY);
        String extraRoleId2 = extraRoleId == null ? "" : extraRoleId;
        // Dedup key is the track id plus the optional role id, e.g. trackId event_100 with role_id
        // 42 gives event_10042, and without a role id just event_100.
        String cacheKey = trackId + extraRoleId2;
        boolean isRepeat = false;
        if (extra.containsKey(REPEAT_KEY)) {
            isRepeat = extra.getBoolean(REPEAT_KEY);
        }

        //重复REPEAT_KEY = true 都上报 上报过的不再上报
        if (!isRepeat && PreferManager.useEvents().get(cacheKey, 0) == 1) {
            return;
        }
        String path;
        boolean finalIsRepeat = isRepeat;
        // Extension events enrich the caller's own object under data in place, so that object must
        // be present.
        if (TRACKNAME_EXT.equals(trackName)) {
            path = PATH_EXTENSION;
            JSONObject extensionData = extra.getJSONObject("data");
            extensionData.put("app_key", mIPackageService.getAppKey());
            // The region falls back to the gateway's logical region id when DeviceUtil reports -1;
            // the same rule is used wherever a region is derived below.
            extensionData.put("logical_region_id", DeviceUtil.getGameRegionId() == -1 ? mInternalNetEvent.getLogicalRegionId() : DeviceUtil.getGameRegionId());
            extensionData.put("device_id", mDeviceService.getDcDeviceId());
            extensionData.put("timestamp", DateUtil.timestamp(false));
            extensionData.put("user_agent", System.getProperty("http.agent"));
            extra.put("data", extensionData);
        } else {
            path = PATH_CUSTOM;
            // Custom events wrap the caller's data: a JSON object is serialized into the reserve1
            // string, any other non-null value is stored as is, and device, app and event metadata
            // are added beside it.
            Object data = extra.get("data");
            JSONObject reserve1DeepObject = new JSONObject();
            if (data instanceof JSONObject) {
                JSONObject jsonObject = (JSONObject) data;
                reserve1DeepObject.put("reserve1", jsonObject.toJSONString());
            } else if (data != null) {
                reserve1DeepObject.put("reserve1", data);
            }

            reserve1DeepObject.put("device_id", mDeviceService.getDcDeviceId());
            reserve1DeepObject.put("os", 0);
            reserve1DeepObject.put("timestamp", DateUtil.timestamp(false));
            reserve1DeepObject.put("user_agent", System.getProperty("http.agent"));
            reserve1DeepObject.put("ex_user_agent", null);
            reserve1DeepObject.put("app_key", mIPackageService.getAppKey());
            reserve1DeepObject.put("logical_region_id", DeviceUtil.getGameRegionId() == -1 ? mInternalNetEvent.getLogicalRegionId() : DeviceUtil.getGameRegionId());
            reserve1DeepObject.put("event_id", trackId);
            reserve1DeepObject.put("event_name", trackName);
            reserve1DeepObject.put(IP_KEY, mDeviceService.getIpAddress());
            reserve1DeepObject.put(REPEAT_KEY, finalIsRepeat);
            // reserve2 carries a second JSON string with the device id type and a version label.
            String idType = DeviceUtil.getDeviceIdType();
            JSONObject reserveObject = new JSONObject();
            reserveObject.put("deviceType", idType);
            reserveObject.put("version", "3.2.8-rc.196");
            reserve1DeepObject.put("reserve2", reserveObject.toJSONString());
            // The rebuilt payload replaces data, so sendEvent2Server posts only this object while
            // the top-level extra still carries role_id and isRepeat for its cache keys.
            extra.put("data", reserve1DeepObject);
        }
        JSONObject finalExtra = extra;
        // trackId rather than cacheKey is passed because sendEvent2Server appends role_id itself
        // to rebuild the same key; failures are ignored here because the retry chain handles
        // caching.
        sendEvent2Server(path, extra, trackId, "").await((AngryVoid) -> {
            saveSuccessConfig(path, finalExtra, cacheKey);
        }, error -> {
        });
    }

    @Override
    public void doActive(int gameRegionId) {
        // Reports activation for an explicit region instead of the derived one.
        sendActiveEvent(gameRegionId);
    }

    // Synchronized so only one thread walks the queue at a time.
    private synchronized void sendCacheEvents(int action) {
        // When called on the main thread it re-posts itself to the worker thread and returns, so
        // the preference reads and sends run off the main thread.
        if (Looper.getMainLooper().getThread().getId() == Thread.currentThread().getId()) {
            UIHandler.INSTANCE.runOnSubThread(() -> {
                sendCacheEvents(action);
            });
            return;
        }
        // Protocol-agreement flushes are ignored until an activation flush has run; once
        // activeEventFinish is true, both actions replay the queue.
        if (action == AGREE_PROTOCOL_FLAG && !activeEventFinish) {
            return;
        }
        if (action == ACTIVE_FLAG) {
            activeEventFinish = true;
        }
        Agl.i("Sensitive information DcMonitorService sendCacheEvents() 获取缓存");
        String unsendEvents = PreferManager.useEvents().get("unsend_events", "{}");
        JSONObject eventList = null;
        try {
            // An unparsable queue is reset to an empty map and the flush ends.
            eventList = JSON.parseObject(unsendEvents);
        } catch (Exception e) {
            e.printStackTrace();
            PreferManager.useEvents().set("unsend_events", "{}");
        }
        if (eventList == null) {
            return;
        }
        // Each entry is {path, data} keyed by its cache key; entries are sent once without retry,
        // and the key is removed by saveSuccessConfig only on success.
        for (String key : eventList.keySet()) {
            if (key == null) {
                continue;
            }
            JSONObject data = eventList.getJSONObject(key);
            if (data == null) {
                continue;
            }
            Agl.d("sendCacheEvents key = %s, object = %s", key, data.toJSONString());
            String path = data.getString("path");
            JSONObject object = data.getJSONObject("data");
            // While the service has no device id, every entry is left queued for a later flush.
            if (TextUtils.isEmpty(mDeviceService.getDcDeviceId())) {
                Agl.i("Sensitive information DcMonitorService sendCacheEvents() 获取缓存 mDeviceService.getDcDeviceId() = null continue");
                continue;
            }
            if (TextUtils.isEmpty(object.getString("device_id"))) {
                object.put("device_id", mDeviceService.getDcDeviceId());
            }
            // A cached region of -1 is replaced with the current region, as a string, before
            // resending.
            if (object.getInteger("logical_region_id") == -1) {
                object.put("logical_region_id", String.valueOf(DeviceUtil.getGameRegionId() == -1 ? mInternalNetEvent.getLogicalRegionId() : DeviceUtil.getGameRegionId()));
            }
            Agl.i("Sensitive information DcMonitorService sendCacheEvents() 开始发送缓存数据 event_id: %s: ", object.get("event_id"));
            Tasker.from(AKLogger.sendDcMonitor(path, object))
                    .await(b -> saveSuccessConfig(path, object, key));
        }
    }

    private void sendActiveEvent(Integer gameRegionIdInput) {
        if (Looper.getMainLooper().getThread().getId() == Thread.currentThread().getId()) {
            UIHandler.INSTANCE.runOnSubThread(() -> sendActiveEvent(gameRegionIdInput));
            return;
        }
        JSONObject extra = new JSONObject();
        String regionId;
        // Null input means the current region is used.
        if (gameRegionIdInput == null) {
            regionId = String.valueOf(DeviceUtil.getGameRegionId() == -1 ? mInternalNetEvent.getLogicalRegionId() : DeviceUtil.getGameRegionId());
        } else {
            regionId = String.valueOf(gameRegionIdInput);
        }
        // An already activated region is not reported again, but the flush still runs so queued
        // events and activeEventFinish are released.
        if (TextUtils.isEmpty(regionId) || isRegionActive(regionId)) {
            sendCacheEvents(ACTIVE_FLAG);
            return;
        }
        extra.put("device_id", mDeviceService.getDcDeviceId());
        extra.put("os", 0);
        extra.put("timestamp", DateUtil.timestamp(false));
        extra.put("user_agent", System.getProperty("http.agent"));
        extra.put("ex_user_agent", null);
        extra.put("logical_region_id", regionId);
        extra.put("app_key", mIPackageService.getAppKey());
        JSONObject reserveObject = new JSONObject();
        // reserve is a JSON string holding virtual_retail_id only when the device service has one,
        // otherwise {}.
        if (!TextUtils.isEmpty(mDeviceService.getVirtualRetailId())) {
            reserveObject.put("virtual_retail_id", mDeviceService.getVirtualRetailId());
        }
        extra.put("reserve", reserveObject.toJSONString());
        JSONObject data = new JSONObject();
        // The payload is nested under data because sendEvent2Server sends only extra's data
        // object.
        data.put("data", extra);
        // The region id serves as activeKey for the retry check and as the cache key for
        // saveSuccessConfig; success and failure both end in an ACTIVE_FLAG flush, so later
        // agreement flushes are not held back by a failed activation.
        sendEvent2Server(PATH_ACTIVE, data, "", regionId)
                .await((AngryVoid) -> {
                    saveSuccessConfig(PATH_ACTIVE, data, regionId);
                    sendCacheEvents(ACTIVE_FLAG);
                }, (error) -> {
                    sendCacheEvents(ACTIVE_FLAG);
                });
    }

    // cacheKey (plus role_id) and activeKey let the retry step see whether the event was already
    // handled elsewhere; the one-element arrays and the atomic hold state that the lambdas change,
    // and exceptionCount counts attempts.
    private Tasker<String> sendEvent2Server(String path, JSONObject extra, String cacheKey, String activeKey) {
        final int[] exceptionCount = {0};
        final String[] repeatKey = {null};
        final int retryCount = 5;
        final int kIntervalSeconds = 5;
        AtomicInteger errorStatus = new AtomicInteger();
        JSONObject data = extra.getJSONObject("data");
        if (data == null) {
            data = new JSONObject();
        }
        final JSONObject finalData = data;
        // The chain bumps the attempt counter and waits 5000 ms on SingleThread before checking
        // the device id and sending.
        return Tasker.just(() -> exceptionCount[0]++)
                .hookMap((count, await) -> {
                    SingleThread.INSTANCE.asyncWait(5000L, () -> {
                        await.onSuccess(AngryVoid.instance);
                    });
                })
                .runOnSubThread(UIHandler.INSTANCE.sub())
                .taskMap(count -> {
                    if (TextUtils.isEmpty(finalData.getString("device_id"))) {
                        // Without a device id the attempt fails with status 1000; since
                        // errorStatus is never reset, every later retry then waits 1000 ms instead
                        // of the exponential delay.
                        errorStatus.set(1000);
                        return Tasker.error(new IllegalAccessError("agree protocol is false ..."));
                    }
                    return Tasker.success(count);
                })
                .taskMap(count -> AKLogger.sendDcMonitor(path, finalData))
                .runOnSubThread(UIHandler.INSTANCE.sub())
                .retryWhen(throwable -> {
                    // Once the fifth attempt has failed the error is passed on; otherwise attempt
                    // n waits 5 s times 2^(n-1), giving 5, 10, 20 and 40 s for attempts 1 to 4.
                    if (exceptionCount[0] == retryCount) {
                        return Tasker.error(throwable);
                    } else if (exceptionCount[0] < retryCount) {
                        int delayTime;
                        if (errorStatus.get() > 0) {
                            delayTime = errorStatus.get();
                        } else {
                            delayTime = (int) (kIntervalSeconds * 1000 * Math.pow(2, exceptionCount[0] - 1));
                        }
                        Agl.d("DcMonitorService retryWhen count[0] = %d, delayTime = %d, thread = %s", exceptionCount[0], delayTime, Thread.currentThread().getName());
                        try {
                            // Sleeps on the retry thread itself; an interruption only shortens the
                            // wait.
                            Thread.sleep(delayTime);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        // Here isRepeat is true when extra's isRepeat is absent or false.
                        boolean isRepeat = true;
                        if (extra.containsKey(REPEAT_KEY)) {
                            isRepeat = !extra.getBoolean(REPEAT_KEY);
                        }
                        String roleId = extra.getString(ROLEID_KEY);
                        String cacheKey2 = (cacheKey == null ? "" : cacheKey) + (roleId == null ? "" : roleId);
                        // If this key has already been marked as sent, retrying stops, and from
                        // the second attempt on the queued copy is removed.
                        if (PreferManager.useEvents().get(cacheKey2, 0) == 1 && isRepeat) {
                            if (exceptionCount[0] > 1) {
                                removeCacheKey(cacheKey2);
                            }
                            return Tasker.error(throwable);
                        }
                        // For activation, a region that became active meanwhile drops its queued
                        // entry and stops retrying.
                        if (!TextUtils.isEmpty(activeKey) && isRegionActive(activeKey)) {
                            removeCacheKey(activeKey);
                            return Tasker.error(throwable);
                        }
                        // Only the first failure writes the queue: activation is keyed by the
                        // current region, giving one entry per region, and other events by the
                        // dedup key, with the current millis appended for repeatable events so
                        // each occurrence keeps its own entry.
                        if (exceptionCount[0] == 1) {
                            String cacheKey3;
                            //启动上报只缓存当前区的active
                            if (PATH_ACTIVE.equals(path)) {
                                cacheKey3 = String.valueOf(DeviceUtil.getGameRegionId() == -1 ? mInternalNetEvent.getLogicalRegionId() : DeviceUtil.getGameRegionId());
                            } else {
                                // Copies the event's original isRepeat flag into the queued
                                // payload so saveSuccessConfig can judge a replayed entry.
                                finalData.put(REPEAT_KEY, !isRepeat);
                                cacheKey3 = isRepeat ? cacheKey2 : cacheKey2 + System.currentTimeMillis();
                            }
                            // Remembered so a later success can remove exactly this entry.
                            repeatKey[0] = cacheKey3;
                            try {
                                JSONObject eventList = JSON.parseObject(PreferManager.useEvents().get("unsend_events", "{}"));
                                JSONObject data1 = new JSONObject();
                                data1.put("path", path);
                                data1.put("data", finalData);
                                eventList.put(cacheKey3, data1);
                                String unsendEvents = JSONObject.toJSONString(eventList);
                                PreferManager.useEvents().set("unsend_events", unsendEvents);
                            } catch (Exception e) {
                                PreferManager.useEvents().set("unsend_events", "{}");
                                e.printStackTrace();
                            }
                        }
                    }
                    // Every other outcome returns success, which lets the chain run another
                    // attempt.
                    return Tasker.success("");
                })
                .map(r -> {
                    Agl.i("Sensitive information DcMonitorService 发送成功 deviceId:  %s  event-id: %s", mDeviceService.getDcDeviceId(), finalData.get("event_id"));
                    // After a success that needed retries, the queued copy is removed: the region
                    // key for activation, otherwise the dedup key or the timestamped key kept in
                    // repeatKey.
                    if (exceptionCount[0] > 1) {
                        String removeCacheKey;
                        if (PATH_ACTIVE.equals(path)) {
                            removeCacheKey = String.valueOf(DeviceUtil.getGameRegionId() == -1 ? mInternalNetEvent.getLogicalRegionId() : DeviceUtil.getGameRegionId());
                        } else {
                            String roleId = extra.getString(ROLEID_KEY);
                            String cacheKey2 = (cacheKey == null ? "" : cacheKey) + (roleId == null ? "" : roleId);
                            boolean isRepeat = false;
                            if (extra.containsKey(REPEAT_KEY)) {
                                isRepeat = !extra.getBoolean(REPEAT_KEY);
                            }
                            removeCacheKey = isRepeat ? cacheKey2 : repeatKey[0];
                        }
                        //移除重试的缓存
                        try {
                            JSONObject eventList = JSON.parseObject(PreferManager.useEvents().get("unsend_events", "{}"));
                            eventList.remove(removeCacheKey);
                            PreferManager.useEvents().set("unsend_events", JSONObject.toJSONString(eventList));
                        } catch (Exception e) {
                            e.printStackTrace();
                            PreferManager.useEvents().set("unsend_events", "{}");
                        }
                    }
                    return "";
                })
                .runOnMainThread(UIHandler.INSTANCE.main());
    }

    // Rewrites the queue without the given key; a missing key leaves it unchanged, and a read or
    // parse failure resets the whole queue to {}.
    private void removeCacheKey(String cacheKey) {
        //移除重试的缓存
        try {
            JSONObject eventList = JSON.parseObject(PreferManager.useEvents().get("unsend_events", "{}"));
            if (eventList != null) {
                eventList.remove(cacheKey);
            }
            PreferManager.useEvents().set("unsend_events", JSONObject.toJSONString(eventList));
        } catch (Exception e) {
            PreferManager.useEvents().set("unsend_events", "{}");
            e.printStackTrace();
        }
    }

    // Non-repeatable custom and extension events get their key set to 1, which doMonitor and the
    // retry step treat as already sent; activation sets isactivity plus the region to true and
    // stores a timestamp under timeStamp plus the region; in every case the queue entry under
    // cacheKey is removed.
    private void saveSuccessConfig(String path, JSONObject eventData, String cacheKey) {
        if (("custom_event".equals(path) || "extension_event".equals(path))) {
            // 非重复repeat为false才保存
            boolean isRepeat = false;
            if (eventData.containsKey(REPEAT_KEY)) {
                isRepeat = eventData.getBoolean(REPEAT_KEY);
            }
            if (!isRepeat) {
                PreferManager.useEvents().set(cacheKey, 1);
            }
        }
        if (PATH_ACTIVE.equals(path)) {
            PreferManager.useEvents().set(getActiveEventKey(cacheKey), true);
            PreferManager.useEvents().set("timeStamp" + cacheKey, DateUtil.timestamp(true));
        }
        //移除之前保存的缓存数据
        removeCacheKey(cacheKey);
    }

    private String getActiveEventKey(String regionId) {
        return "isactivity" + regionId;
    }

    // Reads the flag written by saveSuccessConfig, which stays false until the region's activation
    // has succeeded once.
    private boolean isRegionActive(String gameRegionId) {
        return (boolean) PreferManager.useEvents().get(getActiveEventKey(gameRegionId), false);
    }

    @Override
    public void onServiceUnload() {
    }
}
