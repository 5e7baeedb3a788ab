package com.dc.angry.api.service.external;

import com.dc.angry.base.arch.AngryVoid;
import com.dc.angry.base.task.ITask;

import java.util.List;
import java.util.Map;

/**
 * SDK package queries and setup: service providers by name, whether a provider exists, the package
 * config, retail id, app key and SDK version. It also has three initialization tasks, the migrate
 * forms taking a retail id and optionally a device id. Setters cover the engine language, GDPR
 * permission, log environment and an event payload, with a cleanEventPayload counterpart.
 */
public interface IPackageService {

    List<String> getServiceProviders(String serviceName);

    Boolean isServiceExists(String serviceName, String provider);

    String getPackageConfig();

    ITask<AngryVoid> initializeSDK();

    ITask<AngryVoid> initializeSDKWithMigrate(String retailId);

    ITask<AngryVoid> initializeSDKWithMigrate2(String retailId, String deviceId);

    void setEngineLanguage(String language);

    void setGDPRPermission(Boolean enable);

    String getRetailId();

    String getAppKey();

    boolean provideExitUI();

    String getPayload();

    boolean isDebug();

    void setLogEnv(String logEnv);

    void setEventPayload(Map<String, Object> eventPayload);

    void cleanEventPayload();

    String getSdkVersion();
}
