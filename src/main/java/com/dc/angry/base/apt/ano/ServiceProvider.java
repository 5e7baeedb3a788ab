/*
 * Type annotation giving service interfaces, an extra key and an api class (Void.class by
 * default); CLASS retention keeps it in class files but out of runtime reflection.
 */
package com.dc.angry.base.apt.ano;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 标记服务实现；注册信息由生成的 Provider$ 类提供。
 */
@Retention(RetentionPolicy.CLASS)
@Target(ElementType.TYPE)
public @interface ServiceProvider {
    Class<?>[] value() default {};

    String extra() default "";

    Class<?> api() default Void.class;
}
