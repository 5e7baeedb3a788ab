/*
 * A service that does no work at any lifecycle stage: load ignores its config, and start and
 * unload are empty.
 */
package com.dc.angry.deeplink;

import com.dc.angry.api.service.IServiceLifecycle;
import com.dc.angry.api.service.external.IDeepLinkService;
import com.dc.angry.api.service.internal.IAndroidService;

/** 深度链接服务：仅由其 Provider 登记并注入 IAndroidService（IDeepLinkService 无成员，亦无调用方）。 */
public class DeepLinkService implements IDeepLinkService, IServiceLifecycle<Object> {

    /**
     * Package-visible so it can be assigned from outside; nothing in this class reads it.
     */
    IAndroidService mAndroidService;

    @Override
    public void onServiceLoad(Object config) {
    }

    @Override
    public void onServiceStart() {
    }

    @Override
    public void onServiceUnload() {
    }
}
