/*
 * Source of generated service data: the provider array and a map from each service type to a
 * string.
 */
package com.dc.angry.base.apt.api;

import java.lang.reflect.Type;
import java.util.Map;

public interface IGenManager {
    IGenProvider[] getServiceProviders();

    Map<Type, String> getServiceDefines();
}
