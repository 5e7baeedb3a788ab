/*
 * Wraps a reflection Type so callers get both the full generic type and a plain Class for it. raw
 * reduces any Type to a Class: a parameterized type to its raw class, a generic array to the array
 * class of its reduced component, and a type variable or wildcard to its first upper bound.
 * resolve replaces a type variable by the argument it has in a context type; lookup finds that
 * argument by walking the context's superclass and interfaces.
 */
package com.dc.angry.cross.converter;

import java.lang.reflect.Array;
import java.lang.reflect.GenericArrayType;
import java.lang.reflect.GenericDeclaration;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.lang.reflect.WildcardType;

final class ResolvedType implements IType {
    private final Type type;

    ResolvedType(Type type) {
        this.type = type;
    }

    @Override
    public Type getType() {
        return type;
    }

    @Override
    public Class<?> getRawType() {
        return raw(type);
    }

    static Class<?> raw(Type t) {
        if (t instanceof Class) return (Class<?>) t;
        if (t instanceof ParameterizedType) return raw(((ParameterizedType) t).getRawType());
        // Builds a zero-length array only to get its class, e.g. List<String>[] becomes
        // List[].class.
        if (t instanceof GenericArrayType) return Array.newInstance(raw(((GenericArrayType) t).getGenericComponentType()), 0).getClass();
        if (t instanceof TypeVariable) {
            Type[] b = ((TypeVariable<?>) t).getBounds();
            return b.length == 0 ? Object.class : raw(b[0]);
        }
        if (t instanceof WildcardType) {
            Type[] b = ((WildcardType) t).getUpperBounds();
            return b.length == 0 ? Object.class : raw(b[0]);
        }
        return Object.class;
    }

    /** Replaces a type variable of {@code t} by its argument in {@code context} or one of its super types. */
    static Type resolve(Type t, Type context) {
        if (context == null || !(t instanceof TypeVariable)) return t;
        TypeVariable<?> v = (TypeVariable<?>) t;
        Type found = lookup(v, context, 0);
        return found == null ? t : found;
    }

    private static Type lookup(TypeVariable<?> v, Type context, int depth) {
        // The depth cap of 16 ends the search on long chains; null then leaves the variable
        // unresolved.
        if (context == null || depth > 16) return null;
        Class<?> raw = raw(context);
        GenericDeclaration decl = v.getGenericDeclaration();
        // The variable belongs to this class and the context supplies arguments, so they match by
        // position, e.g. V of Map<String, Integer> is index 1, giving Integer.
        if (decl == raw && context instanceof ParameterizedType) {
            TypeVariable<?>[] params = raw.getTypeParameters();
            Type[] args = ((ParameterizedType) context).getActualTypeArguments();
            for (int i = 0; i < params.length; i++) {
                if (params[i].equals(v)) return args[i];
            }
            return null;
        }
        for (Type sup : supers(raw)) {
            Type found = lookup(v, sup, depth + 1);
            // A supertype may pass the variable on as the subclass's own variable, as in class
            // B<X> extends A<X>; that X is then looked up again in the context, e.g. B<String>
            // gives String.
            if (found instanceof TypeVariable && context instanceof ParameterizedType) {
                found = lookup((TypeVariable<?>) found, context, depth + 1);
            }
            if (found != null) return found;
        }
        return null;
    }

    private static Type[] supers(Class<?> raw) {
        Type[] itf = raw.getGenericInterfaces();
        Type sup = raw.getGenericSuperclass();
        if (sup == null) return itf;
        Type[] all = new Type[itf.length + 1];
        all[0] = sup;
        System.arraycopy(itf, 0, all, 1, itf.length);
        return all;
    }

    @Override
    public String toString() {
        return type.getTypeName();
    }
}
