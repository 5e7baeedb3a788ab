/*
 * Click listener base that drops clicks arriving too soon after the previous one. It records a
 * tracking event for accepted clicks that have a non-empty event name, then forwards them to
 * onDebouncedClick. The last-click time is static, so all instances share one clock.
 */
package com.dc.angry.plugin_lp_privenix.comm;

import android.text.TextUtils;
import android.view.View;

import com.dc.angry.plugin_lp_privenix.PrivenixSdk;
import com.dc.angry.plugin_lp_privenix.behavior.BehaviorTracker;

public abstract class DebouncedClickListener implements View.OnClickListener {

    public DebouncedClickListener(String event, String page) {
        this(event, page, 300);
    }

    public DebouncedClickListener(String event, String page, long intervalMillis) {
        this.eventName = event;
        this.eventParam = page;
        this.intervalMillis = intervalMillis;
    }

    // 上次点击的时间
    private static long lastClickTime = -1;
    // 间隔的时间
    private long intervalMillis;

    private final String eventName;
    private final String eventParam;

    @Override
    public void onClick(View v) {
        // The debounce check runs before isClickEnabled, so a click refused by isClickEnabled
        // still moves the shared timestamp.
        if (shouldHandleClick()) {
            if (isClickEnabled()) {
                // 点击埋点
                if (!TextUtils.isEmpty(eventName)) {
                    BehaviorTracker.businessJump(eventName, eventParam, PrivenixSdk.getInstance().getAccountType());
                }
                onDebouncedClick(v);
            }
        }
    }

    // 返回true表示可以点击，false表示不可点击
    private boolean shouldHandleClick() {
        // Example with 300 ms: clicks at 1000, 1200, 1450 and 1800 give accept, drop, drop,
        // accept, because dropped clicks also move lastClickTime and the last gap is measured from
        // 1450.
        if (-1 == lastClickTime) {
            lastClickTime = System.currentTimeMillis();
            return true;
        }
        long currentClickTime = System.currentTimeMillis();
        if (intervalMillis > (currentClickTime - lastClickTime)) {
            lastClickTime = currentClickTime;
            return false;
        }
        lastClickTime = currentClickTime;
        return true;
    }

    /**
     * 调用方可以重写此方法，控制是否响应点击
     */
    protected boolean isClickEnabled() {
        return true;
    }

    /**
     * 控制间隔
     */
    public void setIntervalMillis(long millis) {
        this.intervalMillis = millis;
    }

    /**
     * 防抖点击回调
     *
     * @param v View
     */
    public abstract void onDebouncedClick(View v);
}
