/*
 * Stores the Application given to init and registers lifecycle callbacks. These keep a weak
 * reference to the activity most recently created, started or resumed, and count started
 * activities. The count drives the listeners in sStatusListeners: the first start fires onStart
 * and onForeground, and the last stop fires onBackground. getApp throws until init has run.
 */
package com.dc.angry.utils.common;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.lang.ref.WeakReference;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 功能描述：持有 Application，并通过 ActivityLifecycleCallbacks 跟踪栈顶 Activity 与前后台状态
 */
public final class Utils {

    private static Application sApp;
    /**
     * Weak, so a tracked activity can still be garbage collected, and get() may return null.
     */
    private static WeakReference<Activity> sTopActivity = new WeakReference<>(null);
    private static int sStartedCount = 0;
    /**
     * Goes negative while an activity is stopped for a configuration change, so the recreated
     * activity's start skips the foreground event.
     */
    private static int sConfigCount = 0;
    /**
     * Each entry is an array whose index 1 is an OnAppStatusChangedListener; copy-on-write lets
     * listeners be added or removed during dispatch.
     */
    static final CopyOnWriteArrayList<Object[]> sStatusListeners = new CopyOnWriteArrayList<>();

    private Utils() {
    }

    public static void init(Application app) {
        // Calling again with the same Application does nothing, so callbacks are not registered
        // twice for it.
        if (app == null || sApp == app) return;
        sApp = app;
        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                sTopActivity = new WeakReference<>(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
                sTopActivity = new WeakReference<>(activity);
                // Rotating a single activity: its stop sets sConfigCount to -1 and keeps
                // sStartedCount at 1, then the new instance's start brings sConfigCount back to 0,
                // so no event fires.
                if (sConfigCount < 0) {
                    ++sConfigCount;
                } else if (sStartedCount++ == 0) {
                    for (Object[] pair : sStatusListeners) {
                        OnAppStatusChangedListener l = (OnAppStatusChangedListener) pair[1];
                        l.onStart();
                        l.onForeground();
                    }
                }
            }

            @Override
            public void onActivityResumed(Activity activity) {
                sTopActivity = new WeakReference<>(activity);
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
                if (activity.isChangingConfigurations()) {
                    --sConfigCount;
                } else if (--sStartedCount <= 0) {
                    // Clamped so an unmatched stop cannot leave the count below zero.
                    sStartedCount = 0;
                    for (Object[] pair : sStatusListeners) {
                        ((OnAppStatusChangedListener) pair[1]).onBackground();
                    }
                }
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                // Cleared only when the destroyed activity is the tracked one, since another may
                // already have replaced it.
                if (sTopActivity.get() == activity) sTopActivity.clear();
            }
        });
    }

    public static Application getApp() {
        if (sApp == null) throw new IllegalStateException("Utils.init(Application) has not been called");
        return sApp;
    }

    /** 栈顶 Activity，可能为 null */
    static Activity getTopActivity() {
        return sTopActivity.get();
    }

    public interface OnAppStatusChangedListener {
        void onForeground();

        void onBackground();

        void onStart();
    }
}
