/*
 * A singleton front for the shared design-size converter. init binds a delegate to the application
 * and resets it, and every size call goes through ui().
 */
package com.dc.plugin_protocol.tools;

import android.app.Application;

/**
 * 设计稿尺寸换算（750 x 1334），委托给 com.dc.angry.utils.common.UIUtils
 */
public class UIUtils {
    private static final UIUtils INSTANCE = new UIUtils();
    /**
     * Static, so one init serves every caller.
     */
    private static com.dc.angry.utils.common.UIUtils sDelegate;

    public static void init(Application application) {
        sDelegate = com.dc.angry.utils.common.UIUtils.getInstance(application);
        sDelegate.resetUiUtils(application);
    }

    public static UIUtils getUIUtils() {
        return INSTANCE;
    }

    private static com.dc.angry.utils.common.UIUtils ui() {
        // Before init, the shared UIUtils.getUIUtils() instance is used instead.
        return sDelegate != null ? sDelegate : com.dc.angry.utils.common.UIUtils.getUIUtils();
    }

    public int getWidth(int width) {
        return ui().getWidth(width);
    }

    public int getHeight(int height) {
        return ui().getHeight(height);
    }
}
