/*
 * Converts between objects, JSON strings and Bundles with fastjson, maps new login type ids to old
 * names, and bridges the callback-based ITask with coroutines. forTask suspends until the task
 * reports success or error, and cancels the task when the coroutine is cancelled.
 * suspendWithTryCatch lets a block resume the continuation itself, while a synchronous throw
 * becomes the suspended call's exception.
 */
package com.dc.angry.utils.common

import android.os.Bundle
import com.alibaba.fastjson.JSON
import com.dc.angry.base.task.IAwait
import com.dc.angry.base.task.ITask
import com.dc.angry.base.task.api.IDisposable
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import java.io.Serializable
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine

/**
 *  JSON / Bundle 转换，以及 ITask 与协程的桥接
 */
object MapUtils {

    /** 新版登录类型 id -> 旧版登录类型名；未知的原样返回 */
    private val loginTypeNewToOld = mapOf(
        "100" to "dc",
        "101" to "facebook",
        "102" to "twitter",
        "105" to "google",
        "132" to "wechat",
        "152" to "qq",
    )

    fun toJsonString(obj: Any?): String = JSON.toJSONString(obj)

    fun <T> convertJsonToObject(json: String?, clazz: Class<T>): T? = JSON.parseObject(json, clazz)

    /**
     * Unknown ids pass through, e.g. "105" gives "google" and "999" stays "999".
     */
    fun newLoginTypeIdConvertToOld(newType: String): String = loginTypeNewToOld[newType] ?: newType

    /** 值按类型放入 Bundle，其它类型转为字符串 */
    fun convertMapToBundle(map: Map<String, Any?>): Bundle {
        val bundle = Bundle()
        for ((key, value) in map) {
            // Order matters here. String is matched before CharSequence, and Serializable maps or
            // collections are caught before putSerializable so they are stored as JSON strings;
            // any other non-serializable value also becomes JSON.
            when (value) {
                // A null value still creates the key, holding a null string.
                null -> bundle.putString(key, null)
                is String -> bundle.putString(key, value)
                is Int -> bundle.putInt(key, value)
                is Long -> bundle.putLong(key, value)
                is Double -> bundle.putDouble(key, value)
                is Float -> bundle.putFloat(key, value)
                is Boolean -> bundle.putBoolean(key, value)
                is Short -> bundle.putShort(key, value)
                is Byte -> bundle.putByte(key, value)
                is Bundle -> bundle.putBundle(key, value)
                is CharSequence -> bundle.putCharSequence(key, value)
                is Serializable -> if (value is Map<*, *> || value is Collection<*>) bundle.putString(key, toJsonString(value)) else bundle.putSerializable(key, value)
                else -> bundle.putString(key, toJsonString(value))
            }
        }
        return bundle
    }

    /** 挂起直到 task 完成；协程取消时取消 task */
    suspend fun <T> forTask(task: ITask<T>): T = suspendCancellableCoroutine { cont ->
        task.await(object : IAwait<T> {
            override fun onSuccess(value: T) {
                // isActive drops results that arrive after cancellation, so the continuation is
                // never resumed twice.
                if (cont.isActive) cont.resume(value)
            }

            override fun onError(error: Throwable) {
                if (cont.isActive) cont.resumeWithException(error)
            }

            override fun onSubscribe(disposable: IDisposable) {
                // Cancelling the coroutine cancels the task through the disposable it handed over.
                cont.invokeOnCancellation { disposable.cancel() }
            }
        })
    }

    /** block 同步抛出的异常也作为挂起结果抛出 */
    suspend fun <T> suspendWithTryCatch(block: (Continuation<T>) -> Unit): T = suspendCoroutine { cont ->
        try {
            // The block must resume cont itself, or the caller stays suspended.
            block(cont)
        } catch (e: Throwable) {
            cont.resumeWithException(e)
        }
    }

    /** 在 context（如 Dispatchers.Main）中执行 block */
    suspend fun <T> suspendWithTryCatch(context: CoroutineContext, block: (Continuation<T>) -> Unit): T =
        withContext(context) { suspendWithTryCatch(block) }
}
