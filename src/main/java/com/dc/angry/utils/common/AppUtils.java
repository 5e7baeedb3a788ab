package com.dc.angry.utils.common;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Process;

/**
 * 功能描述：应用信息与进程控制
 */
public final class AppUtils {

    private AppUtils() {
    }

    /** 结束所有 Activity 并退出进程 */
    public static void exitApp() {
        ActivityManager am = (ActivityManager) Utils.getApp().getSystemService(Context.ACTIVITY_SERVICE);
        if (am != null) {
            for (ActivityManager.AppTask task : am.getAppTasks()) task.finishAndRemoveTask();
        }
        Activity top = Utils.getTopActivity();
        if (top != null) top.finishAffinity();
        Process.killProcess(Process.myPid());
        System.exit(0);
    }

    public static int getAppVersionCode() {
        PackageInfo pi = getPackageInfo(Utils.getApp().getPackageName());
        if (pi == null) return -1;
        return Build.VERSION.SDK_INT >= 28 ? (int) pi.getLongVersionCode() : pi.versionCode;
    }

    public static String getAppVersionName() {
        PackageInfo pi = getPackageInfo(Utils.getApp().getPackageName());
        return pi == null ? "" : pi.versionName;
    }

    public static PackageInfo getPackageInfo(String packageName) {
        try {
            return Utils.getApp().getPackageManager().getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public static boolean isAppDebug() {
        ApplicationInfo ai = Utils.getApp().getApplicationInfo();
        return ai != null && (ai.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    /** 前后台切换监听，owner 仅用于标识 */
    public static void registerAppStatusChangedListener(Object owner, Utils.OnAppStatusChangedListener listener) {
        Utils.sStatusListeners.add(new Object[]{owner, listener});
    }

    /** 重新启动应用（启动入口 Activity），killProcess 为 true 时结束当前进程 */
    public static void relaunchApp(boolean killProcess) {
        Application app = Utils.getApp();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        if (intent != null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            app.startActivity(intent);
        }
        if (killProcess) {
            Process.killProcess(Process.myPid());
            System.exit(0);
        }
    }
}
