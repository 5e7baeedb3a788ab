/*
 * Static helpers for gateway errors. They collect an error together with its suppressed errors,
 * log a cause chain, wrap other errors as gateway errors, and format an error as its class, code
 * and message.
 */
package com.dc.angry.abstraction.gateway.manager;

import com.dc.angry.abstraction.abs.exception.AbsBusinessCodeException;
import com.dc.angry.abstraction.gateway.exception.GatewayConnectException;
import com.dc.angry.api.gateway.IBaseGatewayService;
import com.dc.angry.utils.log.Agl;

import java.util.List;

/** Maps errors of the network layer onto gateway errors and formats them for the logs. */
public final class GatewayErrorMapperManager {

    private GatewayErrorMapperManager() {
    }

    /** Adds the error and the errors it suppressed to the list. */
    public static void fillWithSuppressedErrors(List<Throwable> list, Throwable e) {
        if (e == null) {
            return;
        }
        list.add(e);
        // Suppressed errors are collected only from AbsBusinessCodeException and only one level
        // deep; errors suppressed by those errors are not added.
        if (e instanceof AbsBusinessCodeException) {
            for (Throwable t : ((AbsBusinessCodeException) e).takeSuppressedErrors()) {
                if (t != null) {
                    list.add(t);
                }
            }
        }
    }

    public static void printErrorChain(Throwable e) {
        Throwable t = e;
        int depth = 0;
        // At most ten levels are logged, which also keeps a cyclic cause chain from looping
        // forever.
        while (t != null && depth++ < 10) {
            Agl.e("gateway error chain: %s", formatErrorMessage(t));
            t = t.getCause();
        }
    }

    public static Throwable mapToGatewayException(Throwable e) {
        if (e instanceof GatewayConnectException || e instanceof IBaseGatewayService.GatewayEx) {
            return e;
        }
        return GatewayConnectException.Companion.unknown(e);
    }

    public static String formatErrorMessage(Throwable e) {
        if (e == null) {
            return "";
        }
        // Errors without a business code show "-". For example, RetryFailedException.exist("m")
        // prints as RetryFailedException(808001): [808001] m, since getMessage already adds the
        // code.
        String code = e instanceof AbsBusinessCodeException ? String.valueOf(((AbsBusinessCodeException) e).getCode()) : "-";
        return e.getClass().getSimpleName() + "(" + code + "): " + e.getMessage();
    }
}
