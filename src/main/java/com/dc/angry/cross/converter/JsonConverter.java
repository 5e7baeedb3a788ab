package com.dc.angry.cross.converter;

import com.alibaba.fastjson.JSON;
import com.dc.angry.cross.reference.INativeReferenceManager;

import java.lang.reflect.Array;
import java.util.Collection;
import java.util.Map;

/**
 * The engine's strings are JSON: arguments are parsed into the parameter's type with fastjson (a string parameter
 * also takes a bare, unquoted string; an interface parameter takes a reference number), results are given as their
 * JSON text, or as a reference number when passed by reference.
 */
public class JsonConverter implements IConverter {
    private final INativeReferenceManager references;

    public JsonConverter(INativeReferenceManager references) {
        this.references = references;
    }

    @Override
    public Object toValue(IType type, String arg) {
        Class<?> raw = type.getRawType();
        if (arg == null || (arg.equals("null") && !raw.isPrimitive())) {
            return raw.isPrimitive() ? Array.get(Array.newInstance(raw, 1), 0) : null;
        }
        if (raw == String.class || raw == CharSequence.class) {
            String s = arg.trim();
            if (s.length() >= 2 && s.startsWith("\"") && s.endsWith("\"")) return JSON.parseObject(s, String.class);
            return arg;
        }
        if (isReferenceType(raw) && arg.trim().matches("\\d+")) {
            return references.get(Long.parseLong(arg.trim())).obj;
        }
        return JSON.parseObject(arg, type.getType());
    }

    @Override
    public String toString(ToEngineData data) {
        if (data.obj == null) return null;
        boolean byRef = data.passType == PassType.REFERENCE
                || (data.passType == PassType.AUTO && data.type != null && isReferenceType(data.type.getRawType()));
        if (byRef) return String.valueOf(references.ref(data));
        return JSON.toJSONString(data.obj);
    }

    private static boolean isReferenceType(Class<?> raw) {
        return raw.isInterface() && !Collection.class.isAssignableFrom(raw) && !Map.class.isAssignableFrom(raw)
                && raw != CharSequence.class;
    }
}
