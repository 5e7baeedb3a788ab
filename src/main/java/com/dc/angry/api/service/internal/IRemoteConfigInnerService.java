package com.dc.angry.api.service.internal;

/** Remote configuration values (Firebase Remote Config), by key. */
public interface IRemoteConfigInnerService {
    String getString(String key);
}
