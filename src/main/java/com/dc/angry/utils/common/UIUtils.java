/*
 * The real display size is read into shared static fields when the singleton is built, and again
 * on each resetUiUtils call. Every scaling method reads those fields and chooses the design width
 * and height by comparing them, so a square or zero size counts as portrait.
 */
package com.dc.angry.utils.common;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

/**
 * 功能描述：按设计稿尺寸缩放。设计稿横屏 1334 x 750，竖屏 750 x 1334，
 * 设计稿上的像素值按当前屏幕宽 / 高等比换算
 */
public final class UIUtils {

    private static final float STANDARD_LONG = 1334f;
    private static final float STANDARD_SHORT = 750f;

    /** 当前屏幕宽高（像素，含系统栏） */
    public static float sDisplayMetricsWidth;
    public static float sDisplayMetricsHeight;

    private static volatile UIUtils sInstance;

    private UIUtils(Context context) {
        resetUiUtils(context);
    }

    public static UIUtils getInstance(Context context) {
        if (sInstance == null) {
            synchronized (UIUtils.class) {
                // Only the first context is used; later calls with another context return the
                // existing instance unchanged.
                if (sInstance == null) sInstance = new UIUtils(context);
            }
        }
        return sInstance;
    }

    /** 未用 getInstance(Context) 初始化过时以 Application 初始化 */
    public static UIUtils getUIUtils() {
        return getInstance(Utils.getApp());
    }

    /** 屏幕尺寸或方向变化后重新读取 */
    @SuppressWarnings("deprecation")
    public void resetUiUtils(Context context) {
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (wm != null) wm.getDefaultDisplay().getRealMetrics(dm);
        else dm = context.getResources().getDisplayMetrics();
        sDisplayMetricsWidth = dm.widthPixels;
        sDisplayMetricsHeight = dm.heightPixels;
    }

    private static boolean isLandscape() {
        return sDisplayMetricsWidth > sDisplayMetricsHeight;
    }

    private static float standardWidth() {
        return isLandscape() ? STANDARD_LONG : STANDARD_SHORT;
    }

    private static float standardHeight() {
        return isLandscape() ? STANDARD_SHORT : STANDARD_LONG;
    }

    public int getWidth(int width) {
        // On a 2340 x 1080 landscape screen, 100 becomes round(100 * 2340 / 1334) = 175, and
        // getHeight(100) gives round(100 * 1080 / 750) = 144.
        return Math.round(width * sDisplayMetricsWidth / standardWidth());
    }

    public int getHeight(int height) {
        return Math.round(height * sDisplayMetricsHeight / standardHeight());
    }

    /** 屏幕像素换回设计稿宽度值 */
    public int restoreWidth(int px) {
        // Guards against dividing by zero before metrics are read; on that screen, 175 goes back
        // to round(175 * 1334 / 2340) = 100.
        if (sDisplayMetricsWidth == 0) return px;
        return Math.round(px * standardWidth() / sDisplayMetricsWidth);
    }

    /** 状态栏高度（像素） */
    public int getSystemBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // An identifier of 0 means the system resource is absent, giving a height of 0.
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }
}
