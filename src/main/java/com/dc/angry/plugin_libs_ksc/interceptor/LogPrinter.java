/*
 * Writes each OkHttp request, response or failure as one Logcat entry under a single tag. The
 * shared static sLogLevel gates all of them and any caller may change it. Request lines carry the
 * method and URL. Response lines carry the code, message, URL and elapsed milliseconds. Bodies are
 * capped at MAX_BODY bytes.
 */
package com.dc.angry.plugin_libs_ksc.interceptor;

import android.util.Log;

import java.io.IOException;

import okhttp3.Headers;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;

/**
 * Console printer of {@link KSInterceptor}: what is printed depends on {@link #sLogLevel}
 * (NONE: nothing, HEADER: line + headers, BODY / FULL: also the bodies).
 */
public final class LogPrinter {
    private static final String TAG = "KSLogger";
    private static final long MAX_BODY = 64 * 1024;

    /**
     * Public and static, so setting it changes output for every caller; at NONE each print method
     * returns before building a string.
     */
    public static LogLevel sLogLevel = LogLevel.NONE;

    private LogPrinter() {
    }

    public static void printRequest(Request request) {
        if (sLogLevel == LogLevel.NONE) return;
        StringBuilder sb = new StringBuilder("--> ").append(request.method()).append(' ').append(request.url());
        if (showHeaders()) appendHeaders(sb, request.headers());
        RequestBody body = request.body();
        if (showBody() && body != null) {
            try {
                Buffer buffer = new Buffer();
                // Writes the body into a fresh buffer, then readUtf8 takes at most MAX_BODY bytes,
                // so a 100 KiB body logs only its first 64 KiB.
                body.writeTo(buffer);
                sb.append('\n').append(buffer.readUtf8(Math.min(buffer.size(), MAX_BODY)));
            } catch (IOException e) {
                // If the body cannot be written, the request line and headers are still logged,
                // with the error text in place of the body.
                sb.append("\n(body not readable: ").append(e.getMessage()).append(')');
            }
        }
        Log.d(TAG, sb.toString());
    }

    public static void printError(Throwable t) {
        if (sLogLevel == LogLevel.NONE) return;
        Log.e(TAG, "<-- HTTP FAILED: " + t, t);
    }

    public static void printResponse(long durationMs, Response response) {
        if (sLogLevel == LogLevel.NONE) return;
        StringBuilder sb = new StringBuilder("<-- ").append(response.code()).append(' ').append(response.message())
                .append(' ').append(response.request().url()).append(" (").append(durationMs).append("ms)");
        if (showHeaders()) appendHeaders(sb, response.headers());
        if (showBody() && response.body() != null) {
            try {
                // peekBody copies up to MAX_BODY bytes without consuming the response, so the
                // caller can still read the whole body.
                ResponseBody peek = response.peekBody(MAX_BODY);
                sb.append('\n').append(peek.string());
            } catch (IOException e) {
                sb.append("\n(body not readable: ").append(e.getMessage()).append(')');
            }
        }
        Log.d(TAG, sb.toString());
    }

    private static boolean showHeaders() {
        // True for every level except NONE, which each print method has already returned on.
        return sLogLevel != LogLevel.NONE;
    }

    private static boolean showBody() {
        return sLogLevel == LogLevel.BODY || sLogLevel == LogLevel.FULL;
    }

    private static void appendHeaders(StringBuilder sb, Headers headers) {
        for (int i = 0, n = headers.size(); i < n; i++) {
            sb.append('\n').append(headers.name(i)).append(": ").append(headers.value(i));
        }
    }
}
