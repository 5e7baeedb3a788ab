/*
 * Hands out service holders: the default one, or the one for a named group.
 */
package com.dc.angry.api.service.internal;

import com.dc.angry.api.service.manager.IServiceHolder;

public interface IDispatcherService {
    IServiceHolder getDefaultServiceContainer();

    IServiceHolder getServiceContainerWithGroup(String group);
}
