/*
 * Reads a module's configuration by module name as an instance of the requested class.
 */
package com.dc.angry.base.config;

public interface IConfigManager {
    <T> T read(String moduleName, Class<T> type);
}
