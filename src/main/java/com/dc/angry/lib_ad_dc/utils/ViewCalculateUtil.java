/*
 * Static pass-through from the ad library to the SDK's shared ViewCalculateUtil, so ad views are
 * sized by the same helper as the rest of the SDK. Each method forwards its arguments unchanged
 * and in the same order, so any scaling rule lives in the shared helper.
 */
package com.dc.angry.lib_ad_dc.utils;

import android.view.View;
import android.widget.TextView;

/** The DC ad library's design-size layout helpers: the SDK's {@code utils.common.ViewCalculateUtil}. */
public final class ViewCalculateUtil {
    /**
     * No instances: only the static forwarders are meant to be used.
     */
    private ViewCalculateUtil() {
    }

    public static void setTextSize(TextView view, int size) {
        com.dc.angry.utils.common.ViewCalculateUtil.setTextSize(view, size);
    }

    /**
     * Margins come as top, bottom, left, right, not Android's usual left, top, right, bottom; keep
     * this order when calling any of these overloads.
     */
    public static void setViewLayoutParam(View view, int width, int height, int top, int bottom, int left, int right) {
        com.dc.angry.utils.common.ViewCalculateUtil.setViewLayoutParam(view, width, height, top, bottom, left, right);
    }

    public static void setViewLayoutParam(View view, int size, int top, int bottom, int left, int right) {
        com.dc.angry.utils.common.ViewCalculateUtil.setViewLayoutParam(view, size, top, bottom, left, right);
    }

    public static void setViewLayoutParam(View view, int top, int bottom, int left, int right) {
        com.dc.angry.utils.common.ViewCalculateUtil.setViewLayoutParam(view, top, bottom, left, right);
    }

    public static void setViewPadding(View view, int top, int bottom, int left, int right) {
        com.dc.angry.utils.common.ViewCalculateUtil.setViewPadding(view, top, bottom, left, right);
    }

    public static void setViewLayoutParamWithHeight(View view, int height) {
        com.dc.angry.utils.common.ViewCalculateUtil.setViewLayoutParamWithHeight(view, height);
    }

    public static void setViewGroupLayoutParam(View view, int width, int height) {
        com.dc.angry.utils.common.ViewCalculateUtil.setViewGroupLayoutParam(view, width, height);
    }

    /**
     * Same order of margins as the other overloads; only the width and height go to the helper's
     * PX variant.
     */
    public static void setViewLayoutParamPX(View view, int widthPx, int heightPx, int top, int bottom, int left, int right) {
        com.dc.angry.utils.common.ViewCalculateUtil.setViewLayoutParamPX(view, widthPx, heightPx, top, bottom, left, right);
    }
}
