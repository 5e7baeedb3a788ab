/*
 * Static logging facade: each method forwards its arguments unchanged to one ILogger kept in a
 * static field, which is created as a ConsoleLog on first use and shared afterwards. The Func0
 * overloads hand the supplier itself to the logger, so building the message is left to it.
 */
package com.dc.angry.utils.log;

import com.dc.angry.base.arch.func.Func0;
import com.dc.angry.base.arch.tuple.Tuple2;
import com.dc.angry.utils.log.api.ILogger;

/**
 * 功能描述：日志输出
 */
public final class Agl {

    private static ILogger logger;


    /**
     * The unlocked check keeps later calls lock-free, and the second check inside the class lock
     * stops a thread that waited for the lock from replacing the instance another thread just
     * made.
     */
    private static ILogger getLogger() {
        if (logger == null) {
            synchronized (Agl.class) {
                if (logger == null) {
                    logger = new ConsoleLog();
                }
            }
        }

        return logger;
    }

    public static void d(String msg, Object... args) {
        getLogger().d(msg, args);
    }

    public static void w(String msg, Object... args) {
        getLogger().w(msg, args);
    }

    public static void i(String msg, Object... args) {
        getLogger().i(msg, args);
    }

    public static void e(String msg, Object... args) {
        getLogger().e(msg, args);
    }


    // 懒加载lambda 使用这个形式 防止在非debug模式下拼接字符串消耗内存
    // Agl.d(() -> new Tuple2<>("msg", new Object[]{obj0, obj1}));
    public static void d(Func0<Tuple2<String, Object[]>> func0) {
        getLogger().d(func0);
    }


    /**
     * 为了减少侵入代码， 在lambda表达式中返回dLazy这个form Empty数组的业务包装
     */
    public static void dLazy(Func0<String> func0) {
        // func0.call() sits inside the new supplier, so the string is built only when the logger
        // invokes it; the argument array is always empty.
        getLogger().d(() -> new Tuple2<>(func0.call(), new Object[0]));
    }



    public static void w(Func0<Tuple2<String, Object[]>> func0) {
        getLogger().w(func0);
    }

    public static void i(Func0<Tuple2<String, Object[]>> func0) {
        getLogger().i(func0);
    }

    public static void e(Func0<Tuple2<String, Object[]>> func0) {
        getLogger().e(func0);
    }


    public static void lm(Object... params) {
       getLogger().lm(params);
    }

    public static void lm(String msg, Object... params) {
        getLogger().lm(msg, params);
    }

    public static void lm(ILogger.P priority, String msg, Object... params) {
        getLogger().lm(priority, msg, params);
    }


    public static boolean isDebugMode() {
        return getLogger().isDebugMode();
    }

    public static void toggleSystemLog(Boolean ok) {
        getLogger().toggleSystemLog(ok);
    }

    public static void toggleDebugMode(Boolean ok) {
        getLogger().toggleDebugMode(ok);
    }

}
