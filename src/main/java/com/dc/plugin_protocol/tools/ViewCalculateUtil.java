/*
 * Static pass-throughs with a private constructor. Each method calls the same-named method of the
 * shared ViewCalculateUtil with its arguments in the same order, including the Portrait variants.
 */
package com.dc.plugin_protocol.tools;

import android.view.View;
import android.widget.TextView;

/**
 * 按设计稿设置控件尺寸、边距（top, bottom, left, right）和字号，委托给 com.dc.angry.utils.common.ViewCalculateUtil
 */
public class ViewCalculateUtil {
    private ViewCalculateUtil() {
    }

    /**
     * ReconfirmDialog passes MATCH_PARENT and WRAP_CONTENT as width and height here, together with
     * design-unit margins.
     */
    public static void setViewLayoutParam(View view, int width, int height, int top, int bottom, int left, int right) {
        com.dc.angry.utils.common.ViewCalculateUtil.setViewLayoutParam(view, width, height, top, bottom, left, right);
    }

    public static void setViewLayoutParam(View view, int top, int bottom, int left, int right) {
        com.dc.angry.utils.common.ViewCalculateUtil.setViewLayoutParam(view, top, bottom, left, right);
    }

    public static void setViewLayoutParam(View view, int size) {
        com.dc.angry.utils.common.ViewCalculateUtil.setViewLayoutParam(view, size);
    }

    public static void setViewLayoutParamPortrait(View view, int width, int height, int top, int bottom, int left, int right) {
        com.dc.angry.utils.common.ViewCalculateUtil.setViewLayoutParamPortrait(view, width, height, top, bottom, left, right);
    }

    /**
     * TitleView calls this with 48 by 48 for its back button.
     */
    public static void setViewGroupLayoutParam(View view, int width, int height) {
        com.dc.angry.utils.common.ViewCalculateUtil.setViewGroupLayoutParam(view, width, height);
    }

    public static void setViewGroupLayoutParamPortrait(View view, int width, int height) {
        com.dc.angry.utils.common.ViewCalculateUtil.setViewGroupLayoutParamPortrait(view, width, height);
    }

    /**
     * Sizes used in this package: 27 and 30 in the reconfirm dialog, 34 for the title.
     */
    public static void setTextSize(TextView view, int size) {
        com.dc.angry.utils.common.ViewCalculateUtil.setTextSize(view, size);
    }
}
