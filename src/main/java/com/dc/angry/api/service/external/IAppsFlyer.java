package com.dc.angry.api.service.external;

import com.dc.angry.base.task.ITask;

/**
 * Returns an id synchronously and a pre-install value as the string result of a task.
 */
public interface IAppsFlyer {
    String getAfId();

    ITask<String> getAfPreInstalled();
}
