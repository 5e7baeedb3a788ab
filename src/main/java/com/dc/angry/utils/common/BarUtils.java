/*
 * Toggles an activity's navigation bar through the decor view's system UI visibility flags. The
 * method reads the current flags and sets or clears only its own three, so flags set elsewhere are
 * kept.
 */
package com.dc.angry.utils.common;

import android.app.Activity;
import android.view.View;

/**
 * 功能描述：系统栏
 */
public final class BarUtils {

    private BarUtils() {
    }

    /** 显示 / 隐藏导航栏（隐藏时为沉浸式，滑动后自动再隐藏） */
    @SuppressWarnings("deprecation")
    public static void setNavBarVisibility(Activity activity, boolean isVisible) {
        // A null activity is ignored, so callers need no check of their own.
        if (activity == null) return;
        View decorView = activity.getWindow().getDecorView();
        int hideFlags = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;
        int flags = decorView.getSystemUiVisibility();
        decorView.setSystemUiVisibility(isVisible ? flags & ~hideFlags : flags | hideFlags);
    }
}
