/*
 * Renames the thread running each OkHttp interceptor chain, then passes the unchanged request on.
 */
package com.dc.angry.abstraction.gateway.requester.ok_http;

import com.dc.angry.utils.common.DeviceUtil;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

public class SetThreadNameInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        // 设置线程名称
        final String reqThreadName = Thread.currentThread().getName() + "-DC-" + DeviceUtil.getStackThreadId();
        Thread.currentThread().setName(reqThreadName);
        return chain.proceed(chain.request());
    }
}
