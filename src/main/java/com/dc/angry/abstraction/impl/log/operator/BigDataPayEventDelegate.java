/*
 * Sends payment milestones as client_sdk_event records to the big data monitor service, and holds
 * a payload for the payment in progress. asPayload merges the game's bigData with the order id and
 * pay dimension flag, and purchaseFailed adds error fields. sendClientSDKEvent then wraps the
 * payload as one JSON string under event_payload. The in-progress payload is a separate volatile
 * map, set and cleared on its own, that the sent events do not read.
 */
package com.dc.angry.abstraction.impl.log.operator;

import com.alibaba.fastjson.JSONObject;
import com.dc.angry.api.service.ServiceFinderProxy;
import com.dc.angry.api.service.external.IBigDataMonitorService;
import com.dc.angry.base.ex.DcEx;
import com.dc.angry.utils.log.Agl;

import java.util.HashMap;
import java.util.Map;

/**
 * 支付过程的大数据打点（client_sdk_event），以及支付进行中的事件 payload
 *
 * bigData 为游戏调用 pay 时传入的大数据字段，原样带入每个支付打点。
 */
public class BigDataPayEventDelegate {

    private static final String TRACK_NAME = "client_sdk_event";

    /* 支付进行中的事件 payload（SDK payload + 游戏的大数据字段），无支付时为 null */
    private static volatile Map<String, Object> sEventPayload;

    /**
     * The start event has no order id or flag yet; both are null, so only the bigData keys appear.
     */
    public static void payStart(Map<String, ?> bigData) {
        sendClientSDKEvent("pay_start", asPayload(bigData, null, null));
    }

    /**
     * 支付期间 IPackageInnerService.getEventPayload 返回此 payload
     */
    public static void setEventPayload(Map<String, ?> sdkPayload, Map<String, ?> bigData) {
        // Builds a fresh map each time, so the caller's maps are left unchanged; on a shared key
        // bigData wins because it is copied second.
        Map<String, Object> payload = new HashMap<>();
        if (sdkPayload != null) {
            payload.putAll(sdkPayload);
        }
        if (bigData != null) {
            payload.putAll(bigData);
        }
        // The map is filled before the volatile assignment, so a reader sees either the old map or
        // the complete new one.
        sEventPayload = payload;
    }

    public static Map<String, Object> getEventPayload() {
        // Returns the stored map itself, not a copy; it is null before any set and after
        // clearEventPayload.
        return sEventPayload;
    }

    public static void clearEventPayload() {
        sEventPayload = null;
    }

    public static void purchaseSuccess(String orderId, Map<String, ?> bigData, String payDimensionFlag) {
        sendClientSDKEvent("purchase_success", asPayload(bigData, orderId, payDimensionFlag));
    }

    public static void purchaseCanceled(String orderId, Map<String, ?> bigData, String payDimensionFlag) {
        sendClientSDKEvent("purchase_canceled", asPayload(bigData, orderId, payDimensionFlag));
    }

    public static void purchaseFailed(String orderId, Throwable throwable, Map<String, ?> bigData, String payDimensionFlag) {
        Map<String, Object> payload = asPayload(bigData, orderId, payDimensionFlag);
        // Only a DcEx carries a code; other throwables send error_msg alone.
        if (throwable instanceof DcEx) {
            payload.put("error_code", ((DcEx) throwable).getCode());
        }
        // error_msg is always put, from DcEx.getDcExString, even when the throwable is not a DcEx.
        payload.put("error_msg", DcEx.getDcExString(throwable));
        sendClientSDKEvent("purchase_failed", payload);
    }

    private static Map<String, Object> asPayload(Map<String, ?> bigData, String orderId, String payDimensionFlag) {
        Map<String, Object> payload = new HashMap<>();
        // bigData goes in first, so order_id and pay_dimension_flag override game keys of the same
        // name. For example, bigData {order_id: "a"} with orderId "b" sends "b".
        if (bigData != null) {
            payload.putAll(bigData);
        }
        if (orderId != null) {
            payload.put("order_id", orderId);
        }
        if (payDimensionFlag != null) {
            payload.put("pay_dimension_flag", payDimensionFlag);
        }
        return payload;
    }

    private static void sendClientSDKEvent(String eventName, Map<String, Object> eventPayload) {
        // Checks the dispatcher first so that findService runs only once a registry exists; with
        // no service the event is dropped, not queued.
        IBigDataMonitorService service = ServiceFinderProxy.getServiceDispatcher() == null
                ? null : ServiceFinderProxy.findService(IBigDataMonitorService.class);
        if (service == null) {
            Agl.w("BigDataPayEventDelegate: no big data monitor service, drop event " + eventName);
            return;
        }
        Map<String, Object> extra = new HashMap<>();
        extra.put("event_name", eventName);
        // The payload is flattened to a JSON string, so the monitor receives one string field
        // rather than nested keys.
        extra.put("event_payload", new JSONObject(eventPayload).toJSONString());
        service.doMonitor(TRACK_NAME, extra);
    }
}
