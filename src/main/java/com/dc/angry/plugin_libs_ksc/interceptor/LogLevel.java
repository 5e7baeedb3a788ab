/*
 * Logging levels read through LogPrinter; with NONE, KSInterceptor skips both logging and timing.
 */
package com.dc.angry.plugin_libs_ksc.interceptor;

public enum LogLevel {
  NONE,
  HEADER,
  BODY,
  FULL
}
