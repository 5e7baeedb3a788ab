/*
 * Adapts the Consumer through Consumer9 callback interfaces into Kotlin function types of matching
 * arity, from no arguments up to nine. Each overload returns a bound reference to the consumer's
 * accept, so every call of the function is forwarded to that same consumer. @JvmStatic lets Java
 * code call these as static methods on FunctionUtils.
 */
package com.dc.libs_ad_admob.utils

/**
 * Turns the Java-style consumer interfaces into Kotlin function types.
 */
object FunctionUtils {

    /**
     * The consumer is captured, not invoked; accept runs each time the returned function is
     * called.
     */
    @JvmStatic
    fun functional(consumer: Consumer): () -> Unit = consumer::accept

    /**
     * Because of `in T`, a Consumer1<Any> can be returned as a (String) -> Unit.
     */
    @JvmStatic
    fun <T> functional(consumer: Consumer1<in T>): (T) -> Unit = consumer::accept

    @JvmStatic
    fun <T1, T2> functional(consumer: Consumer2<in T1, in T2>): (T1, T2) -> Unit = consumer::accept

    @JvmStatic
    fun <T1, T2, T3> functional(consumer: Consumer3<in T1, in T2, in T3>): (T1, T2, T3) -> Unit =
        consumer::accept

    @JvmStatic
    fun <T1, T2, T3, T4> functional(consumer: Consumer4<in T1, in T2, in T3, in T4>): (T1, T2, T3, T4) -> Unit =
        consumer::accept

    @JvmStatic
    fun <T1, T2, T3, T4, T5> functional(consumer: Consumer5<in T1, in T2, in T3, in T4, in T5>): (T1, T2, T3, T4, T5) -> Unit =
        consumer::accept

    @JvmStatic
    fun <T1, T2, T3, T4, T5, T6> functional(consumer: Consumer6<in T1, in T2, in T3, in T4, in T5, in T6>): (T1, T2, T3, T4, T5, T6) -> Unit =
        consumer::accept

    @JvmStatic
    fun <T1, T2, T3, T4, T5, T6, T7> functional(consumer: Consumer7<in T1, in T2, in T3, in T4, in T5, in T6, in T7>): (T1, T2, T3, T4, T5, T6, T7) -> Unit =
        consumer::accept

    @JvmStatic
    fun <T1, T2, T3, T4, T5, T6, T7, T8> functional(consumer: Consumer8<in T1, in T2, in T3, in T4, in T5, in T6, in T7, in T8>): (T1, T2, T3, T4, T5, T6, T7, T8) -> Unit =
        consumer::accept

    @JvmStatic
    fun <T1, T2, T3, T4, T5, T6, T7, T8, T9> functional(consumer: Consumer9<in T1, in T2, in T3, in T4, in T5, in T6, in T7, in T8, in T9>): (T1, T2, T3, T4, T5, T6, T7, T8, T9) -> Unit =
        consumer::accept
}
