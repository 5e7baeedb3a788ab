/*
 * Static entry point for finding services through one process-wide IDispatcherService.
 * setupServiceDispatcher must install it before any find call, because findService and
 * findServices use it without a null check. The shorter findService forms use the empty group
 * path, and the one-argument form also passes an empty extra.
 */
package com.dc.angry.api.service;

import com.dc.angry.api.service.internal.IDispatcherService;
import com.dc.angry.dispatcher.proxy.ServiceInvocationHandler;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;
import java.util.Map;

public class ServiceFinderProxy {
    /**
     * volatile, so a dispatcher set on one thread is visible to the others.
     */
    private static volatile IDispatcherService sDispatcher;

    public static void setupServiceDispatcher(IDispatcherService dispatcher) {
        sDispatcher = dispatcher;
    }

    public static IDispatcherService getServiceDispatcher() {
        return sDispatcher;
    }

    public static <T> T findService(Class<T> type) {
        return findService("", type, "");
    }

    public static <T> T findService(Class<T> type, String extra) {
        return findService("", type, extra);
    }

    public static <T> T findService(String path, Class<T> type, String extra) {
        return sDispatcher.getServiceContainerWithGroup(path).find(type, extra);
    }

    /** 默认分组里的服务类型 → extras。 */
    public static Map<?, ?> findServices() {
        return sDispatcher.getDefaultServiceContainer().getTypeWithExtras();
    }

    @SuppressWarnings("unchecked")
    public static <T> T revertService(Object serviceProxy) {
        // Unwraps only JDK dynamic proxies whose handler is a ServiceInvocationHandler; any other
        // object, or null, comes back unchanged.
        if (serviceProxy != null && Proxy.isProxyClass(serviceProxy.getClass())) {
            InvocationHandler handler = Proxy.getInvocationHandler(serviceProxy);
            if (handler instanceof ServiceInvocationHandler) {
                return (T) ((ServiceInvocationHandler) handler).getTarget();
            }
        }
        return (T) serviceProxy;
    }
}
