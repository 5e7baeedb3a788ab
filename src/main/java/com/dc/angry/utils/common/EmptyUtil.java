/*
 * Decides emptiness for values of unknown type. Null, zero-length text, zero-length arrays
 * (primitive arrays included, via reflection), empty collections and empty maps are empty; any
 * other object is not.
 */
package com.dc.angry.utils.common;

import java.lang.reflect.Array;
import java.util.Collection;
import java.util.Map;

/**
 * 功能描述：判空
 */
public final class EmptyUtil {

    private EmptyUtil() {
    }

    /** null、空字符串、空数组、空集合、空 Map 为空 */
    public static boolean isEmpty(Object obj) {
        if (obj == null) return true;
        if (obj instanceof CharSequence) return ((CharSequence) obj).length() == 0;
        if (obj.getClass().isArray()) return Array.getLength(obj) == 0;
        if (obj instanceof Collection) return ((Collection<?>) obj).isEmpty();
        if (obj instanceof Map) return ((Map<?, ?>) obj).isEmpty();
        return false;
    }
}
