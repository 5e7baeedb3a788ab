/*
 * Reports whether the activity's window currently has a display cutout, by reading the cutout from
 * the decor view's root window insets.
 */
package com.dc.angry.utils.common;

import android.app.Activity;
import android.view.DisplayCutout;
import android.view.View;
import android.view.WindowInsets;

/**
 * 功能描述：刘海屏判断
 */
public final class NotchUtils {

    private NotchUtils() {
    }

    /** 窗口已附着时按 DisplayCutout 判断是否有刘海 */
    public static boolean hasNotchScreen(Activity activity) {
        if (activity == null) return false;
        View decor = activity.getWindow().getDecorView();
        WindowInsets insets = decor.getRootWindowInsets();
        // Insets are null until the decor view is attached to a window, so calls made before that
        // report false.
        if (insets == null) return false;
        DisplayCutout cutout = insets.getDisplayCutout();
        return cutout != null && !cutout.getBoundingRects().isEmpty();
    }
}
