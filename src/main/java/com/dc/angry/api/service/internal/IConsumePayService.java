package com.dc.angry.api.service.internal;

import com.dc.angry.api.service.external.IPayService;
import com.dc.angry.base.arch.action.Action1;
import com.dc.angry.base.task.ITask;

/** Pay service of a consumable store (Play Billing) with its subscription helpers. */
public interface IConsumePayService extends IPayService {
    @Deprecated
    void registerSubsPurchasesLifecycleMonitor(Action1<IPayService.SubsPurchaseResult> callback);

    @Deprecated
    ITask<Boolean> verifyProductSubscription(String productId);
}
