/*
 * A mutable holder for one payment's tag, order id, error, trace id and sandbox flag, which asLog
 * renders as a JSON string for each stage.
 */
package com.dc.angry.abstraction.impl.log.bean;

import com.alibaba.fastjson.JSONObject;

/**
 * 一条支付日志的上下文（支付渠道标记、订单号、错误、traceId、沙盒支付状态）
 */
public class PayLogContext {
    /**
     * Only tag is fixed at construction; the other fields stay null until their setters run.
     */
    private final String tag;
    private String orderId;
    private String error;
    private String traceId;
    private Boolean sandBosPayState;

    public PayLogContext(String tag) {
        this.tag = tag;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setError(String error) {
        this.error = error;
    }

    public void setTraceId(String traceId) {
        this.traceId = traceId;
    }

    public void setSandBosPayState(Boolean sandBosPayState) {
        this.sandBosPayState = sandBosPayState;
    }

    /**
     * @param process 当前支付阶段的描述
     * @return JSON 对象文本
     */
    public String asLog(String process) {
        JSONObject json = new JSONObject();
        json.put("tag", tag);
        json.put("process", process);
        // Null values are put as they are, and fastjson's default toJSONString leaves null-valued
        // keys out of the text.
        json.put("order_id", orderId);
        json.put("error", error);
        json.put("trace_id", traceId);
        // Written only when set, so unset and false differ: null leaves out the key, while false
        // writes false.
        if (sandBosPayState != null) {
            json.put("sandbox_pay_state", sandBosPayState);
        }
        // The time is read at render time, so each asLog call carries its own timestamp.
        json.put("timestamp", System.currentTimeMillis());
        return json.toJSONString();
    }
}
