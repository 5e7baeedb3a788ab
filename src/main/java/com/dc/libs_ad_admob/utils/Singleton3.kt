package com.dc.libs_ad_admob.utils

/**
 * Lazily created singleton whose creator takes three arguments.
 */
open class Singleton3<T0, T1, T2, T3>(
    val creator: (T1, T2, T3) -> T0
) {

    /**
     * Volatile lets getInstance, which takes no lock, see whatever instance init set most
     * recently.
     */
    @Volatile
    private var instance: T0? = null

    fun init(t1: T1, t2: T2, t3: T3) {
        synchronized(this) {
            instance = creator(t1, t2, t3) // a new Activity replaces the old one's instance
        }
    }

    // Throws if init has not created the instance yet.
    fun getInstance(): T0 = instance!!
}
