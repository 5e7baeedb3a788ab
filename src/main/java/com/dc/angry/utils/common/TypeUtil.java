/*
 * Builds ParameterizedType instances at runtime, for example createPType(Map.class, String.class,
 * createPType(List.class, Item.class)) for a nested generic type.
 */
package com.dc.angry.utils.common;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Arrays;

/**
 * 功能描述：运行时构造泛型类型（给 JSON 反序列化用）
 */
public final class TypeUtil {

    private TypeUtil() {
    }

    /** raw<args...>，如 createPType(LinkedHashMap.class, String.class, Item.class) */
    public static Type createPType(Class<?> raw, Type... args) {
        // Cloned here and again in the getter, so neither the caller's array nor a returned array
        // can change the type's arguments.
        final Type[] typeArgs = args.clone();
        return new ParameterizedType() {
            @Override
            public Type[] getActualTypeArguments() {
                return typeArgs.clone();
            }

            @Override
            public Type getRawType() {
                return raw;
            }

            @Override
            public Type getOwnerType() {
                // Always reports no owner, even when raw is a nested class.
                return null;
            }

            @Override
            public boolean equals(Object o) {
                if (!(o instanceof ParameterizedType)) return false;
                ParameterizedType p = (ParameterizedType) o;
                // Equal to any ParameterizedType with the same raw type, a null owner and the same
                // arguments, whatever its implementation class.
                return raw.equals(p.getRawType()) && p.getOwnerType() == null
                        && Arrays.equals(typeArgs, p.getActualTypeArguments());
            }

            @Override
            public int hashCode() {
                return Arrays.hashCode(typeArgs) ^ raw.hashCode();
            }
        };
    }
}
