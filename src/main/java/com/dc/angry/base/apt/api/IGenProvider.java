/*
 * A provider whose init returns the metadata of each service it registers.
 */
package com.dc.angry.base.apt.api;

import com.dc.angry.base.apt.meta.ServiceProviderMetadata;

public interface IGenProvider {
    ServiceProviderMetadata[] init();
}
