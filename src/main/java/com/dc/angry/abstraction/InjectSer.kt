package com.dc.angry.abstraction

import kotlin.reflect.KClass

/**
 * 标记需要由 [InjectUtil.inject] 注入服务的字段
 *
 * @param clazz 服务类型，默认 Void 表示使用字段自身的类型
 * @param path 服务分组
 * @param extra 服务的 extra
 */
@Target(AnnotationTarget.FIELD)
@Retention(AnnotationRetention.RUNTIME)
annotation class InjectSer(
    val clazz: KClass<*> = Void::class,
    val path: String = "",
    val extra: String = ""
)
