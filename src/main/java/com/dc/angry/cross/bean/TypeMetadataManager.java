package com.dc.angry.cross.bean;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** The methods the engine may call on a type, by name (cached per type). */
public class TypeMetadataManager {
    public static TypeMetadataManager Instance = new TypeMetadataManager();

    private final Map<Class<?>, TypeMetadata> cache = new ConcurrentHashMap<>();

    public TypeMetadata getTypeMetadata(Class<?> type) {
        return cache.computeIfAbsent(type, TypeMetadata::new);
    }

    public static final class TypeMetadata {
        private final Class<?> type;
        private final Map<String, Method> methods = new HashMap<>();

        TypeMetadata(Class<?> type) {
            this.type = type;
            // the engine names a method only by its name: of overloads the one taking the most parameters is kept
            for (Method m : type.getMethods()) {
                if (Modifier.isStatic(m.getModifiers()) || m.isBridge() || m.isSynthetic()) continue;
                Method old = methods.get(m.getName());
                if (old == null || m.getParameterCount() > old.getParameterCount()) methods.put(m.getName(), m);
            }
        }

        /** The public method {@code name}; throws IllegalArgumentException if the type has none. */
        public Method getMethod(String name) {
            Method m = methods.get(name);
            if (m == null) throw new IllegalArgumentException("no method " + name + " in " + type.getName());
            return m;
        }
    }
}
