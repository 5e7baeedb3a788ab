package com.dc.angry.cross.hook;

/** Runs the invoke handlers around each call from the engine. */
public interface IInvokerInterceptHelper {
    void handleInfoBeforeInvoke(IInvokeHandler.InvokeContext context);

    void handleInfoAfterInvoke(IInvokeHandler.InvokeContext context);
}
