/*
 * A crash service with no methods of its own; it only carries the injected backend log service.
 */
package com.dc.angry.plugin_crash_privenix;

import com.dc.angry.api.service.external.ICrashService;
import com.dc.angry.api.service.internal.IBackendLogService;

/**
 * 崩溃收集（ICrashService）：崩溃的捕获与上报由 IBackendLogService 完成，本服务只是它对游戏的名字
 */
public class PrivenixCrashService implements ICrashService {
    IBackendLogService mBackendLogService;
}
