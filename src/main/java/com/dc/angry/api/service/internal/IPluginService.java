/*
 * Empty interface that declares no methods, so it carries only its type.
 */
package com.dc.angry.api.service.internal;

public interface IPluginService {
}
