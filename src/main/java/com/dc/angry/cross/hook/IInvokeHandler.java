package com.dc.angry.cross.hook;

import java.lang.reflect.Method;

/** A handler of calls from the engine; it sees and may change a call through its {@link InvokeContext}. */
public interface IInvokeHandler {

    /** One call from the engine: before it the target and parameters, after it the return value or exception. */
    class InvokeContext {
        public final Method method;
        public Object object;
        public Object[] params;
        public Object returnValue;
        public Throwable exception;

        public InvokeContext(Method method, Object object, Object[] params) {
            this.method = method;
            this.object = object;
            this.params = params;
        }
    }
}
