/*
 * Dispatches work to the main looper, a cached background pool or a single scheduling thread, all
 * held by one shared Impl. The static methods forward to INSTANCE, so both call styles reach the
 * same Handler and executors. sub() and main() expose the same dispatch as ITaskThreadHandler
 * objects.
 */
package com.dc.angry.utils.common;

import android.os.Handler;
import android.os.Looper;

import com.dc.angry.base.task.api.ITaskThreadHandler;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 功能描述：主线程 / 子线程调度。
 * Kotlin 与 Java 两种调用形式都要支持：UIHandler.x() 与 UIHandler.INSTANCE.x()，
 * 所以静态方法委托给 INSTANCE（同名的实例方法放在 Impl 中）。
 */
public final class UIHandler {

    public static final Impl INSTANCE = new Impl();

    private UIHandler() {
    }

    public static void runOnSubThread(Runnable runnable) {
        INSTANCE.runOnSubThread(runnable);
    }

    public static void runOnUiThread(Runnable runnable) {
        INSTANCE.runOnUiThread(runnable);
    }

    public static void postDelay(Runnable runnable, long delayMillis) {
        INSTANCE.postDelay(runnable, delayMillis);
    }

    public static void cancelPost(Runnable runnable) {
        INSTANCE.cancelPost(runnable);
    }

    public static ITaskThreadHandler sub() {
        return INSTANCE.sub();
    }

    public static ITaskThreadHandler main() {
        return INSTANCE.main();
    }

    public static ScheduledFuture<?> scheduledWithFixDelay(Runnable runnable, long delay, TimeUnit unit) {
        return INSTANCE.scheduledWithFixDelay(runnable, delay, unit);
    }

    public static void sleep(long millis) {
        INSTANCE.sleep(millis);
    }

    public static final class Impl {
        private final Handler mainHandler = new Handler(Looper.getMainLooper());
        /**
         * A cached pool makes new threads when all are busy and reuses idle ones, so sub-thread
         * tasks do not queue behind each other.
         */
        private final ExecutorService subExecutor = Executors.newCachedThreadPool(factory("DC-Sub-"));
        /**
         * One thread runs every scheduled task, so a long run delays the others.
         */
        private final ScheduledExecutorService scheduler = Executors.newSingleThreadScheduledExecutor(factory("DC-Schedule-"));
        /**
         * Built once, so every sub() or main() call returns the same handler object.
         */
        private final ITaskThreadHandler subHandler = this::runOnSubThread;
        private final ITaskThreadHandler mainThreadHandler = this::runOnUiThread;

        private Impl() {
        }

        private static ThreadFactory factory(String prefix) {
            // Each factory has its own counter, giving names such as DC-Sub-1 and DC-Sub-2; daemon
            // threads do not keep the JVM from exiting.
            AtomicInteger seq = new AtomicInteger();
            return r -> {
                Thread t = new Thread(r, prefix + seq.incrementAndGet());
                t.setDaemon(true);
                return t;
            };
        }

        public void runOnSubThread(Runnable runnable) {
            subExecutor.execute(runnable);
        }

        /** 已在主线程时直接执行 */
        public void runOnUiThread(Runnable runnable) {
            // Running inline means such a task finishes before this call returns and can overtake
            // tasks that were posted earlier.
            if (Looper.myLooper() == Looper.getMainLooper()) runnable.run();
            else mainHandler.post(runnable);
        }

        /** 延时在主线程执行 */
        public void postDelay(Runnable runnable, long delayMillis) {
            mainHandler.postDelayed(runnable, delayMillis);
        }

        public void cancelPost(Runnable runnable) {
            // Removes only pending posts of this exact Runnable instance; one already run inline
            // by runOnUiThread cannot be cancelled.
            mainHandler.removeCallbacks(runnable);
        }

        public ITaskThreadHandler sub() {
            return subHandler;
        }

        public ITaskThreadHandler main() {
            return mainThreadHandler;
        }

        /** 在调度线程上以固定间隔（上次结束到下次开始）重复执行，首次在 delay 之后 */
        public ScheduledFuture<?> scheduledWithFixDelay(Runnable runnable, long delay, TimeUnit unit) {
            // The same delay serves as the initial delay and as the gap between runs: 5 s gives a
            // first run at 5 s, then each later run 5 s after the previous one finishes. If a run
            // throws, later runs are suppressed.
            return scheduler.scheduleWithFixedDelay(runnable, delay, delay, unit);
        }

        public void sleep(long millis) {
            try {
                Thread.sleep(millis);
            } catch (InterruptedException e) {
                // Restores the interrupt flag so callers can still see it; the sleep ends early.
                Thread.currentThread().interrupt();
            }
        }
    }
}
