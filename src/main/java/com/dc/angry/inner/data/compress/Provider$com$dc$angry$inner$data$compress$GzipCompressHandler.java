/*
 * Registers GzipCompressor as an ICompressHandler service under path "net" with the extra key
 * "GZIP". init builds one InstanceProvider and one findings list and returns a single metadata
 * entry whose initializer fills in every field. Service lookups call getSingleTon on that one
 * provider. The load, start and unload callbacks do nothing.
 */
package com.dc.angry.inner.data.compress;

import com.dc.angry.api.interfaces.ICompressHandler;
import com.dc.angry.base.apt.api.IGenProvider;
import com.dc.angry.base.apt.meta.ServiceProviderMetadata;
import com.dc.angry.base.config.IConfigManager;
import com.dc.angry.base.global.InitialType;
import com.dc.angry.base.global.InstanceProvider;

import java.util.ArrayList;
import java.util.List;

public class Provider$com$dc$angry$inner$data$compress$GzipCompressHandler implements IGenProvider {
    @Override
    public ServiceProviderMetadata[] init() {
        // Every lookup goes through this one InstanceProvider, because serviceGetter below is
        // bound to it.
        InstanceProvider ip = new InstanceProvider<>(GzipCompressor::new);
        List findings = new ArrayList<>();
        
        return new ServiceProviderMetadata[] {
            new ServiceProviderMetadata() {
                {
                    path = "net";
                    serviceType = ICompressHandler.class;
                    // The extra string is the provider name that tells this compressor apart from
                    // the others registered under the same service type.
                    extra = "GZIP";
                    serviceGetter = ip::getSingleTon;
                    initialType = InitialType.JUST;
                    serviceFindings = findings;
                    // The callbacks refer to the empty private methods below, so loading, starting
                    // and unloading this service have no side effects.
                    onLoadAction = this::onLoad;
                    onStartAction = this::onStart;
                    onUnloadAction = this::onUnload;
                }

                private void onUnload(Object o) {
                }

                private void onLoad(Object o, IConfigManager manager) {
                }

                private void onStart(Object o) {
                }
            }
        };
    }
}
