package com.dc.angry.api.aop.interfaces;

import com.dc.angry.api.aop.ano.Aop;

public interface IInvokeHandler {
    /** @return {@code true} to skip the call */
    boolean handleBefore(Aop aop, InvokeContext context);

    void handleAfter(Aop aop, InvokeContext context);

    class InvokeContext {
        public Object[] params;
        public Object returnValue;
        /** The object the method is called on. */
        public Object object;
    }
}
