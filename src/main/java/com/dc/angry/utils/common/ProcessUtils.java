/*
 * Gives each non-main process its own WebView data directory suffix on Android P and above; the
 * main process, whose name equals the package name, keeps the default directory.
 */
package com.dc.angry.utils.common;

import android.app.Application;
import android.os.Build;
import android.webkit.WebView;

/**
 * 功能描述：进程相关
 */
public final class ProcessUtils {

    private ProcessUtils() {
    }

    /**
     * Android P 起多个进程不能共用 WebView 数据目录：非主进程设置独立的目录后缀
     */
    public static void compatWebView() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) return;
        Application app = Utils.getApp();
        String processName = Application.getProcessName();
        if (processName != null && !processName.equals(app.getPackageName())) {
            try {
                // Takes effect only if called before any WebView is created in this process.
                WebView.setDataDirectorySuffix(processName);
            } catch (IllegalStateException ignored) {
                // WebView 已在本进程初始化过
            }
        }
    }
}
