/*
 * Helpers for the AdMob library: a contract for scheduling timer tasks, a logger that writes into
 * the SDK log with an "AdMob: " prefix, and a singleton store for Boolean preferences. It also
 * defines functional interfaces that take zero to nine arguments and return nothing.
 */
package com.dc.libs_ad_admob.utils

import android.content.Context
import com.dc.angry.utils.common.Utils
import com.dc.angry.utils.log.Agl
import java.util.TimerTask

interface ITimer {
    fun schedule(task: TimerTask, delay: Long)
}

/** The AdMob library's log, written to the SDK's log. */
object Logger {
    @JvmStatic
    fun i(msg: String) = Agl.i("AdMob: %s", msg)
}

/** The AdMob library's preferences, kept in the SDK's shared preferences. */
class SPUtils private constructor() {
    /**
     * This is a getter, so the preferences file is looked up on each call rather than when the
     * singleton is built.
     */
    private val sp get() = Utils.getApp().getSharedPreferences("dc_libs_ad_admob", Context.MODE_PRIVATE)

    fun getBoolean(key: String, default: Boolean): Boolean = sp.getBoolean(key, default)
    /**
     * apply() updates the in-memory value at once and writes to disk in the background.
     */
    fun put(key: String, value: Boolean) = sp.edit().putBoolean(key, value).apply()

    companion object {
        private val instance = SPUtils()
        @JvmStatic
        fun getInstance(): SPUtils = instance
    }
}

fun interface Consumer { fun accept() }
fun interface Consumer1<T> { fun accept(t: T) }
fun interface Consumer2<T1, T2> { fun accept(t1: T1, t2: T2) }
fun interface Consumer3<T1, T2, T3> { fun accept(t1: T1, t2: T2, t3: T3) }
fun interface Consumer4<T1, T2, T3, T4> { fun accept(t1: T1, t2: T2, t3: T3, t4: T4) }
fun interface Consumer5<T1, T2, T3, T4, T5> { fun accept(t1: T1, t2: T2, t3: T3, t4: T4, t5: T5) }
fun interface Consumer6<T1, T2, T3, T4, T5, T6> { fun accept(t1: T1, t2: T2, t3: T3, t4: T4, t5: T5, t6: T6) }
fun interface Consumer7<T1, T2, T3, T4, T5, T6, T7> { fun accept(t1: T1, t2: T2, t3: T3, t4: T4, t5: T5, t6: T6, t7: T7) }
fun interface Consumer8<T1, T2, T3, T4, T5, T6, T7, T8> { fun accept(t1: T1, t2: T2, t3: T3, t4: T4, t5: T5, t6: T6, t7: T7, t8: T8) }
fun interface Consumer9<T1, T2, T3, T4, T5, T6, T7, T8, T9> { fun accept(t1: T1, t2: T2, t3: T3, t4: T4, t5: T5, t6: T6, t7: T7, t8: T8, t9: T9) }
