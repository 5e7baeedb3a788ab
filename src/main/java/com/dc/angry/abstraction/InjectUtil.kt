/*
 * Fills every field of an object that carries InjectSer with a service looked up through
 * ServiceFinderProxy. The lookup uses the annotation's path, class and extra. When the
 * annotation's class is left as Void, the field's own declared type is used instead, so the field
 * is filled with a service of its own type.
 */
package com.dc.angry.abstraction

import com.dc.angry.api.service.ServiceFinderProxy

import java.lang.reflect.Field
import kotlin.reflect.KClass

class InjectUtil {

    companion object {

        fun inject(obj: Any) {
            // The set joins fields of any visibility declared on this class with public fields,
            // including inherited ones, so a public field declared here is injected only once.
            val fSet = HashSet<Field>()
            fSet.addAll(obj.javaClass.declaredFields)
            fSet.addAll(obj.javaClass.fields)

            fSet.filter { f -> null != f.getAnnotation(InjectSer::class.java) }
                    .map { f -> Pair(f, f.getAnnotation(InjectSer::class.java)!!) }
                    .iterator()
                    .forEach { pair ->
                        val f = pair.first
                        var fClass: KClass<out Any> = pair.second.clazz as KClass<out Any>
                        if (fClass.java == Void::class.java) {// 用 Void 来代替 null 作为默认值
                            fClass = f.type.kotlin
                        }
                        // The third argument is passed to the lookup unchanged from the
                        // annotation's extra.
                        val svrObj = ServiceFinderProxy.findService(pair.second.path, fClass.java, pair.second.extra)
                        try {
                            // Making the field accessible lets private fields be written, and an
                            // access failure is rethrown unchecked.
                            f.isAccessible = true
                            f.set(obj, svrObj)

                        } catch (ex: IllegalAccessException) {
                            throw IllegalStateException(ex)
                        }
                    }
        }
    }
}
