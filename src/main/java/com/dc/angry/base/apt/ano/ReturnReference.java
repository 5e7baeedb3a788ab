/*
 * Runtime-visible method annotation that names a class by string; Helper loads that class as a
 * Type.
 */
package com.dc.angry.base.apt.ano;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.lang.reflect.Type;

/**
 * 返回值以引用方式交给引擎；value 为引用的类型名。
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface ReturnReference {
    String value() default "";

    class Helper {
        public static Type handle(ReturnReference reference, Object[] params) {
            // params is not used; Class.forName needs a fully qualified binary name such as
            // java.lang.String.
            try {
                return Class.forName(reference.value());
            } catch (ClassNotFoundException e) {
                // A missing class becomes an unchecked IllegalArgumentException wrapping the
                // ClassNotFoundException.
                throw new IllegalArgumentException(e);
            }
        }
    }
}
