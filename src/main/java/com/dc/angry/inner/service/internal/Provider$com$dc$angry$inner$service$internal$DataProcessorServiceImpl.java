/*
 * Registers DataProcessorServiceImpl under IDataProcessorService, with an empty finding list, so
 * no dependencies are injected. init yields one metadata entry whose getter, lifecycle hooks and
 * config read all target DataProcessorServiceImpl.
 */
package com.dc.angry.inner.service.internal;

import com.dc.angry.api.service.internal.IDataProcessorService;
import com.dc.angry.base.apt.api.IGenProvider;
import com.dc.angry.base.apt.meta.ServiceFindingMetadata;
import com.dc.angry.base.apt.meta.ServiceProviderMetadata;
import com.dc.angry.base.config.IConfigManager;
import com.dc.angry.base.global.InitialType;
import com.dc.angry.base.global.InstanceProvider;

public class Provider$com$dc$angry$inner$service$internal$DataProcessorServiceImpl implements IGenProvider {

    @Override
    public ServiceProviderMetadata[] init() {
        com.dc.angry.base.global.InstanceProvider<DataProcessorServiceImpl> ip = new InstanceProvider<>(DataProcessorServiceImpl::new);

            java.util.List<ServiceFindingMetadata> findings = new java.util.ArrayList<>();
            
        // A one-element array, so this provider exposes exactly one service.
        return new ServiceProviderMetadata[]{new ServiceProviderMetadata() {
            {
            path = "";
            serviceType = IDataProcessorService.class;
            extra = "";
            serviceGetter = ip::getSingleTon;
            initialType = InitialType.JUST;
            serviceFindings = findings;
            onLoadAction = (p1,p2)->loadService(p1,p2);
            onStartAction = (p1)->startService(p1);
            onUnloadAction = (p1)->unloadService(p1);
            }

            // This load hook reads the key data_processor typed as a fastjson JSONObject, so
            // onServiceLoad receives whatever the config manager returns for that key in
            // JSON-object form. The other providers here read an Object instead. o must be a
            // DataProcessorServiceImpl or the cast throws.
            private static void loadService(Object o, IConfigManager configManager) {
                ((DataProcessorServiceImpl) o).onServiceLoad(configManager.read("data_processor",
                    com.alibaba.fastjson.JSONObject.class));
            }

            // Start and unload only cast and delegate, so all state changes happen inside
            // DataProcessorServiceImpl.
            private static void startService(Object o) {
                ((DataProcessorServiceImpl) o).onServiceStart();
            }

            private static void unloadService(Object o) {
                ((DataProcessorServiceImpl) o).onServiceUnload();
            }
        }
        };

    }
                                      
}
