/*
 * Calls LogAfterHandler's private static handleFormat by reflection and checks the expansion.
 * {toString(p1)} gives the second parameter, 42, as text, and {toJson(ret)} gives the return value
 * as JSON, the quoted "ok".
 */
package com.dc.angry.inner.aop.handler;

import static org.junit.Assert.assertEquals;

import com.dc.angry.api.aop.interfaces.IInvokeHandler;

import org.junit.Test;

import java.lang.reflect.Method;

public class LogAfterHandlerTest {
    @Test
    public void toStringTemplateShowsTheValues() throws Exception {
        IInvokeHandler.InvokeContext context = new IInvokeHandler.InvokeContext();
        context.params = new Object[]{"alice", 42};
        context.returnValue = "ok";
        Method format = LogAfterHandler.class.getDeclaredMethod("handleFormat", String.class,
            IInvokeHandler.InvokeContext.class);
        format.setAccessible(true);

        assertEquals("login 42 -> \"ok\"",
            format.invoke(null, "login {toString(p1)} -> {toJson(ret)}", context));
    }
}
