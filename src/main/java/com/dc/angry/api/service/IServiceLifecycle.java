/*
 * Service hooks typed by config T: load with the config, then start and unload.
 */
package com.dc.angry.api.service;

public interface IServiceLifecycle<T> {
    void onServiceLoad(T config);

    void onServiceStart();

    void onServiceUnload();
}
