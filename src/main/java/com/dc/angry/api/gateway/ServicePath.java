/*
 * Runtime-retained type annotation whose one value has no default, so every use must give it.
 */
package com.dc.angry.api.gateway;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 网关服务路径, 由 DynamicBackend 反射读取
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface ServicePath {
    String value();
}
