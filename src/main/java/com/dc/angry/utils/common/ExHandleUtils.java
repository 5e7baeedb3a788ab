/*
 * Renders a throwable's printed stack trace, including its causes, into a string, or an empty
 * string for null.
 */
package com.dc.angry.utils.common;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * 功能描述：异常信息
 */
public final class ExHandleUtils {

    private ExHandleUtils() {
    }

    /** 异常的完整堆栈文本（含 cause） */
    public static String exMsg(Throwable t) {
        if (t == null) return "";
        StringWriter sw = new StringWriter();
        // Closing the PrintWriter flushes it into the StringWriter before the text is read.
        try (PrintWriter pw = new PrintWriter(sw)) {
            t.printStackTrace(pw);
        }
        return sw.toString();
    }
}
