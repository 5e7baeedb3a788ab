/*
 * A singleton that sends payment milestones as android_pay_old events through AKLogger. Each
 * public method fixes an event id and hands its arguments to log, which builds the extra map from
 * the provider, flag, role, order id and error message.
 */
package com.dc.angry.abstraction.impl.log.operator;

import com.dc.angry.abstraction.impl.log.AKLogger;
import com.dc.angry.api.service.external.IPayService;

import java.util.HashMap;
import java.util.Map;

/** The old pay events (kept until the API that reads them is retired): each goes to {@link AKLogger#event}. */
public class TempOldEventDelegate {
    /**
     * Created at class load and handed out by getInstance.
     */
    private static final TempOldEventDelegate INSTANCE = new TempOldEventDelegate();

    public static TempOldEventDelegate getInstance() {
        return INSTANCE;
    }

    public void payStart(String provider, String payDimensionFlag, IPayService.Role role) {
        log("pay_start", provider, payDimensionFlag, role, null, null);
    }

    public void purchaseSuccess(String provider, String payDimensionFlag, IPayService.Role role, String orderId) {
        log("purchase_success", provider, payDimensionFlag, role, orderId, null);
    }

    public void purchaseCanceled(String provider, String payDimensionFlag, IPayService.Role role, String orderId) {
        log("purchase_canceled", provider, payDimensionFlag, role, orderId, null);
    }

    public void purchaseFailed(String provider, String payDimensionFlag, IPayService.Role role, String orderId, Throwable error) {
        log("purchase_failed", provider, payDimensionFlag, role, orderId, error);
    }

    public void orderUnconsumed(String provider, String payDimensionFlag, IPayService.Role role, String orderId) {
        log("order_unconsumed", provider, payDimensionFlag, role, orderId, null);
    }

    private void log(String id, String provider, String flag, IPayService.Role role, String orderId, Throwable error) {
        Map<String, Object> extra = new HashMap<>();
        // provider and pay_dimension_flag are put even when null, which HashMap accepts.
        extra.put("provider", provider);
        extra.put("pay_dimension_flag", flag);
        // Without a role, role_id and server_id are left out rather than put as null.
        if (role != null) {
            extra.put("role_id", role.roleId);
            extra.put("server_id", role.serverId);
        }
        // A null order id leaves out the key, so start events have no order_id.
        if (orderId != null) extra.put("order_id", orderId);
        // String.valueOf turns a null message into the text "null", so a failure with no message
        // still carries an error key.
        if (error != null) extra.put("error", String.valueOf(error.getMessage()));
        // HashMap keeps no key order, and AKLogger's LinkedHashMap copy keeps whatever order this
        // map iterates in.
        AKLogger.event("android_pay_old", id, extra);
    }
}
