/*
 * An OkHttp interceptor that adds every registered extra header with a non-empty value to each
 * outgoing request. Unless the shared log level is NONE, it also logs the request, then either the
 * thrown error or the response with its elapsed time, through LogPrinter. addHeader and
 * setLogLevel return this so calls can be chained. setLogLevel writes a static field, so it
 * changes logging for every instance.
 */
package com.dc.angry.plugin_libs_ksc.interceptor;

import android.text.TextUtils;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class KSInterceptor implements Interceptor {

  private final Map<String, String> exHeader = new HashMap<>();

  @Override
  public Response intercept(Chain chain) throws IOException {
    Request.Builder reqBuilder = chain.request().newBuilder();

    for (Map.Entry<String, String> entry : exHeader.entrySet()) {
      // A null or empty value is skipped, so registering a key with "" leaves requests without
      // that header.
      if (TextUtils.isEmpty(entry.getValue())) {
        continue;
      }

      reqBuilder.addHeader(entry.getKey(), entry.getValue());
    }

    Request request = reqBuilder.build();

    if (LogPrinter.sLogLevel == LogLevel.NONE) {
      return chain.proceed(request);
    }

    long start = System.nanoTime();
    LogPrinter.printRequest(request);

    Response response;
    try {
      response = chain.proceed(request);
    } catch (Throwable t) {
      LogPrinter.printError(t);
      // The failure is rethrown after logging so the caller still sees it.
      throw t;
    }

    long end = System.nanoTime();
    // The nanosecond difference is truncated to whole milliseconds, e.g. 1,999,999 ns gives 1 ms.
    long duration = TimeUnit.NANOSECONDS.toMillis(end - start);
    LogPrinter.printResponse(duration, response);
    return response;
  }

  public KSInterceptor addHeader(String key, String value) {
    exHeader.put(key, value);
    return this;
  }

  public KSInterceptor setLogLevel(LogLevel level) {
    LogPrinter.sLogLevel = level;
    return this;
  }
}
