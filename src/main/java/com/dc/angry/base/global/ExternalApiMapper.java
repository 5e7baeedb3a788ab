/*
 * Process-wide map, backed by a ConcurrentHashMap, from a game-facing service name to its
 * interface class.
 */
package com.dc.angry.base.global;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 游戏侧服务名 → 服务接口。
 */
public class ExternalApiMapper {
    private static final Map<String, Class<?>> sApis = new ConcurrentHashMap<>();

    public static void map(String name, Class<?> type) {
        // Mapping a name again replaces its class; a null name or class throws
        // NullPointerException.
        sApis.put(name, type);
    }

    public static Class<?> get(String name) {
        return sApis.get(name);
    }

    public static boolean isExternalService(Class<?> type) {
        // containsValue scans every entry, so this check grows with the number of mappings.
        return sApis.containsValue(type);
    }
}
