/*
 * Forwards the ad library's scaling calls to the SDK's shared UIUtils, copying its display sizes
 * into these static fields.
 */
package com.dc.angry.lib_ad_dc.utils;

import android.content.Context;

/** The DC ad library's design-size scaling: the SDK's {@code utils.common.UIUtils}. */
public class UIUtils {
    public static float sDisplayMetricsWidth;
    public static float sDisplayMetricsHeight;
    private static final UIUtils INSTANCE = new UIUtils();

    /**
     * Initializes the shared helper first, so the copied width and height are its current values;
     * read them only after this call.
     */
    public static UIUtils getInstance(Context context) {
        com.dc.angry.utils.common.UIUtils.getInstance(context);
        sDisplayMetricsWidth = com.dc.angry.utils.common.UIUtils.sDisplayMetricsWidth;
        sDisplayMetricsHeight = com.dc.angry.utils.common.UIUtils.sDisplayMetricsHeight;
        return INSTANCE;
    }

    public static UIUtils getUIUtils() {
        return INSTANCE;
    }

    public int getHeight(int height) {
        return com.dc.angry.utils.common.UIUtils.getUIUtils().getHeight(height);
    }
}
