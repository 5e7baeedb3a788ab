/*
 * Lists the provider instances for the inner module and maps no names or types.
 * getServiceProviders builds a new array of 20 provider objects on each call, mixing service,
 * helper and compress-handler providers from the data.compress and service subpackages.
 * getServiceDefines returns an empty map. The class has no static block, so unlike GenManager$api
 * and GenManager$plugin_lsm_facebook, loading it registers nothing with ExternalApiMapper; its
 * whole contribution comes through getServiceProviders.
 */
package com.dc.angry.gen;

import com.dc.angry.base.apt.api.IGenManager;
import com.dc.angry.base.apt.api.IGenProvider;
import com.dc.angry.inner.data.compress.Provider$com$dc$angry$inner$data$compress$GzipCompressHandler;
import com.dc.angry.inner.data.compress.Provider$com$dc$angry$inner$data$compress$NoneCompressHandler;
import com.dc.angry.inner.data.compress.Provider$com$dc$angry$inner$data$compress$ZstdCompressHandler;
import com.dc.angry.inner.service.external.Provider$com$dc$angry$inner$service$external$AccountService;
import com.dc.angry.inner.service.external.Provider$com$dc$angry$inner$service$external$DeviceService;
import com.dc.angry.inner.service.external.Provider$com$dc$angry$inner$service$external$EngineLogService;
import com.dc.angry.inner.service.external.Provider$com$dc$angry$inner$service$external$EventService;
import com.dc.angry.inner.service.external.Provider$com$dc$angry$inner$service$external$NotifyService;
import com.dc.angry.inner.service.external.Provider$com$dc$angry$inner$service$external$PackageService;
import com.dc.angry.inner.service.external.Provider$com$dc$angry$inner$service$external$UtilityService;
import com.dc.angry.inner.service.helper.Provider$com$dc$angry$inner$service$helper$EventDaoHelper;
import com.dc.angry.inner.service.helper.Provider$com$dc$angry$inner$service$helper$LoginHelper;
import com.dc.angry.inner.service.helper.Provider$com$dc$angry$inner$service$helper$MigrateDataHelper;
import com.dc.angry.inner.service.helper.Provider$com$dc$angry$inner$service$helper$PayHelper;
import com.dc.angry.inner.service.internal.Provider$com$dc$angry$inner$service$internal$AndroidService;
import com.dc.angry.inner.service.internal.Provider$com$dc$angry$inner$service$internal$BackendLogService;
import com.dc.angry.inner.service.internal.Provider$com$dc$angry$inner$service$internal$DCEventManagerService;
import com.dc.angry.inner.service.internal.Provider$com$dc$angry$inner$service$internal$DataProcessorServiceImpl;
import com.dc.angry.inner.service.internal.Provider$com$dc$angry$inner$service$internal$GameInfoCacheService;
import com.dc.angry.inner.service.internal.Provider$com$dc$angry$inner$service$internal$UserService;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

/**
 * Has no fields, so every instance behaves the same and repeated calls share no state.
 */
public class GenManager$inner implements IGenManager {

    /**
     * Each call constructs fresh provider objects, so two calls yield distinct instances. A caller
     * that needs one instance per provider has to keep the array it first received.
     */
    @Override
    public IGenProvider[] getServiceProviders() {
        // An iterating caller sees the providers in array order, which is neither alphabetical nor
        // grouped by package. For example, GzipCompressHandler sits at index 9, with
        // NoneCompressHandler and ZstdCompressHandler at 12 and 13. The trailing comma after the
        // last element is legal Java and adds no slot.
        return new IGenProvider[]{

                
                new Provider$com$dc$angry$inner$service$helper$MigrateDataHelper(),

                
                new Provider$com$dc$angry$inner$service$internal$UserService(),

                
                new Provider$com$dc$angry$inner$service$external$UtilityService(),

                
                new Provider$com$dc$angry$inner$service$helper$LoginHelper(),

                
                new Provider$com$dc$angry$inner$service$internal$DCEventManagerService(),

                
                new Provider$com$dc$angry$inner$service$internal$AndroidService(),

                
                new Provider$com$dc$angry$inner$service$internal$GameInfoCacheService(),

                
                new Provider$com$dc$angry$inner$service$external$NotifyService(),

                
                new Provider$com$dc$angry$inner$service$external$EngineLogService(),

                
                new Provider$com$dc$angry$inner$data$compress$GzipCompressHandler(),

                
                new Provider$com$dc$angry$inner$service$external$AccountService(),

                
                new Provider$com$dc$angry$inner$service$external$DeviceService(),

                
                new Provider$com$dc$angry$inner$data$compress$NoneCompressHandler(),

                
                new Provider$com$dc$angry$inner$data$compress$ZstdCompressHandler(),

                
                new Provider$com$dc$angry$inner$service$external$EventService(),

                
                new Provider$com$dc$angry$inner$service$helper$PayHelper(),

                
                new Provider$com$dc$angry$inner$service$internal$BackendLogService(),

                
                new Provider$com$dc$angry$inner$service$internal$DataProcessorServiceImpl(),

                
                new Provider$com$dc$angry$inner$service$helper$EventDaoHelper(),

                
                new Provider$com$dc$angry$inner$service$external$PackageService(),

        };
    }

    /**
     * Returns a new empty HashMap on every call, so this module adds no type-to-string defines. A
     * caller that puts entries into the result changes only its own copy.
     */
    @Override
    public Map<Type, String> getServiceDefines() {
        return new HashMap<>();
    }
}
