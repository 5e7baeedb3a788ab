/*
 * Looks up a service by its interface Class, with the result typed by that Class.
 */
package com.dc.angry.api.gateway;

public interface IBackendService {
    <T> T getService(Class<T> clazz);
}
