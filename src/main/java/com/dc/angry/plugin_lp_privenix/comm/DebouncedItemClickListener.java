/*
 * Item-click listener base with the same debounce as the view-click variant but its own static
 * timestamp shared by all its instances. Accepted clicks that pass isClickEnabled go to
 * onItemClick, and long clicks always return false.
 */
package com.dc.angry.plugin_lp_privenix.comm;

import android.view.View;
import android.view.ViewGroup;

public abstract class DebouncedItemClickListener<T> implements ItemClickListener<T> {

    public DebouncedItemClickListener() {
    }

    public DebouncedItemClickListener(long intervalMillis) {
        this.intervalMillis = intervalMillis;
    }

    // 上次点击的时间
    private static long lastClickTime = -1;
    // 间隔的时间
    private long intervalMillis = 300L;

    @Override
    public void onClick(ViewGroup parent, View v, T data, int position) {
        if (shouldHandleClick()) {
            if (isClickEnabled()) {
                onItemClick(parent, v, data, position);
            }
        }
    }

    @Override
    public boolean onLongClick(ViewGroup parent, View view, T data, int position) {
        //默认不处理长按事件
        return false;
    }

    // 返回true表示可以点击，false表示不可点击
    private boolean shouldHandleClick() {
        if (-1 == lastClickTime) {
            lastClickTime = System.currentTimeMillis();
            return true;
        }
        long currentClickTime = System.currentTimeMillis();
        // A click exactly intervalMillis after the last one is accepted. A sooner one is dropped
        // but still becomes the new reference time, so steady tapping faster than the interval is
        // dropped after the first tap.
        if (intervalMillis > (currentClickTime - lastClickTime)) {
            lastClickTime = currentClickTime;
            return false;
        }
        lastClickTime = currentClickTime;
        return true;
    }

    /**
     * 控制间隔
     */
    public void setIntervalMillis(long millis) {
        this.intervalMillis = millis;
    }

    /**
     * 调用方可以重写此方法，控制是否响应点击
     */
    protected boolean isClickEnabled() {
        return true;
    }

    /**
     * @param parent   父容器
     * @param view     当前的Item
     * @param data     当前Item的数据
     * @param position 当前Item的位置
     */
    protected abstract void onItemClick(ViewGroup parent, View view, T data, int position);

}
