package com.dc.angry.cross.converter;

import java.lang.reflect.Type;

/** A Java type as the bridge sees it: type variables resolved against the type it was reached from. */
public interface IType {
    /** {@code t} with its type variables resolved against {@code context} (the type of the object whose member has it). */
    static IType from(Type t, IType context) {
        return new ResolvedType(ResolvedType.resolve(t, context == null ? null : context.getType()));
    }

    static IType from(Type t) {
        return new ResolvedType(t);
    }

    Type getType();

    Class<?> getRawType();
}
