/*
 * Forwards every proxy call to one target object by reflection.
 */
package com.dc.angry.dispatcher.proxy;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class ServiceInvocationHandler implements InvocationHandler {
    private final Object target;

    public ServiceInvocationHandler(Object target) {
        this.target = target;
    }

    public Object getTarget() {
        return target;
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        try {
            return method.invoke(target, args);
        } catch (InvocationTargetException e) {
            // Rethrows the target's own exception rather than the reflection wrapper, so proxy
            // callers see what the method threw.
            throw e.getCause();
        }
    }
}
