/*
 * Returns customer info from the implementation's cache; no refresh call is declared here.
 */
package com.dc.angry.api.service.internal;

import com.dc.angry.api.service.external.ICustomerService;

public interface IGameInfoCacheService {
    ICustomerService.CustomerInfo getCachedCustomerInfo();
}
