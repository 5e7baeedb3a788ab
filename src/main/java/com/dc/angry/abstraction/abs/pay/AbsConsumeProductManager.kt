/*
 * Keeps the remote product map of a consume product manager current and caches it per provider. At
 * prepare time it loads a cached map on a sub thread, and lifecycle events start a
 * self-rescheduling runner that asks the subclass to fetch products from the platform every 30
 * seconds until platform data arrives. Subclasses report results through updateProductFromRemote,
 * which records whether data came from cache or platform, persists platform data and sends
 * localized price data through the pay helper once the gateway is connected. Helpers convert micro
 * amounts and resume suspended coroutines with a 15-second timeout fallback.
 */
package com.dc.angry.abstraction.abs.pay

import android.text.TextUtils
import com.alibaba.fastjson.JSON
import com.dc.angry.abstraction.InjectSer
import com.dc.angry.abstraction.impl.log.operator.PayEventDelegate
import com.dc.angry.api.bean.pay.ProductItem
import com.dc.angry.api.bean.pay.RemoteProductItem
import com.dc.angry.api.interfaces.gateway.IGatewayNetworkChangeListener
import com.dc.angry.api.interfaces.pay.IConsumeProductManager
import com.dc.angry.api.service.helper.IPayHelper
import com.dc.angry.api.service.internal.IAndroidService
import com.dc.angry.api.service.internal.IGatewayInnerService
import com.dc.angry.utils.common.MapUtils
import com.dc.angry.utils.common.PriceUtil
import com.dc.angry.utils.common.TypeUtil
import com.dc.angry.utils.common.UIHandler
import com.dc.angry.utils.log.Agl
import com.dc.angry.utils.sp.PreferManager
import com.dc.angry.utils.time.SingleThread
import java.util.Collections
import java.util.LinkedHashMap
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.Continuation

abstract class AbsConsumeProductManager(productMap: Map<String, ProductItem>) : AbsProductManager(productMap), IConsumeProductManager {
    /**
     * Update levels: 0 means nothing applied, 1 cached data, 2 platform data; isProductUpdated
     * treats any level above 0 as updated.
     */
    private var noUpdateFlag = 0
    private val updateFromLocalFlag = noUpdateFlag + 1
    private val updateFromRemoteFlag = updateFromLocalFlag + 1
    /**
     * Set when price data was applied before the gateway was ready; the gateway connect callback
     * sends it and clears this.
     */
    private var waitSendDirtyData = false
    private var productUpdateFlag = noUpdateFlag
    /**
     * Starts at construction time, so an onStart only refreshes once 30 minutes have passed since
     * creation or the last onStop.
     */
    private var lastActivityOnStopTime: Long = System.currentTimeMillis()
    /**
     * 30 minutes in milliseconds; an onStart later than this after the last onStop resets the
     * level to 0 and restarts retrieval.
     */
    private val productExpiredTime = 30 * 60 * 1000

    /**
     * Delay between retrieval attempts while platform data is still missing.
     */
    private val productRetrieveTime: Long = 30 * 1000


    /**
     * Exposed to subclasses through isProductUpdating(); this class only reads it, and while true
     * startUpdateProduct skips a new platform request.
     */
    private val isProductUpdating: AtomicBoolean = AtomicBoolean(false)

    @InjectSer
    lateinit var mAndroidService: IAndroidService

    @InjectSer
    lateinit var mGatewayInnerService: IGatewayInnerService

    @InjectSer(path = "helper/pay")
    lateinit var mPayHelper: IPayHelper

    /**
     * Provider name used in the cache key, the logs and the dirty-price upload.
     */
    protected abstract fun getServiceProvider(): String

    // 从平台更新商品信息
    protected abstract fun startUpdateProductFromPlatform()


    protected fun isProductUpdating(): AtomicBoolean {
        return isProductUpdating
    }

    /**
     * Only logs the platform fetch outcome; it does not change the update level.
     */
    protected fun updateProductFormPlatformStatus(platform: String, status: Boolean) {
        if (status) {
            PayEventDelegate.logProductFormPlatformSuccess(platform)
        } else {
            PayEventDelegate.logProductFormPlatformFailed(platform)
        }
    }

    // 启动货架数据更新
    private fun startUpdateProduct() {
        //如果本地货架信息就是从平台刷新的，则不需要继续更新
        if (isProductUpdatedFromPlatform()) {
            return
        }

        //正在更新中则不重复更新
        if (isProductUpdating.get()) {
            return;
        }

        // 从平台刷新货架
        startUpdateProductFromPlatform()
    }

    /**
     * True for cached or platform data alike.
     */
    override fun isProductUpdated(): Boolean {
        return productUpdateFlag > noUpdateFlag
    }

    private fun isProductUpdatedFromPlatform(): Boolean {
        return productUpdateFlag == updateFromRemoteFlag
    }

    protected fun getRemoteProducts(): Map<String, RemoteProductItem> {
        // Returns a shallow copy, so changes by callers do not touch remoteProductMap.
        return HashMap(remoteProductMap)
    }

    override fun onChildPrepare() {
        mAndroidService.getLifeCycle().onStart.subscribe {
            val currentTime: Long = System.currentTimeMillis()
            // Resetting the level to 0 lets a stale map be replaced: the runner stops once the
            // level is 2, and cache data applies only at level 0.
            if (currentTime - lastActivityOnStopTime > productExpiredTime) {
                // 上次退出的时间距离现在大于超时时间, 需要刷新数据
                productUpdateFlag = noUpdateFlag
                remoteProductsRetrieverRunner.run()
            }
        }

        // Starts retrieval on activity creation even when nothing has expired.
        mAndroidService.getLifeCycle().onCreate.subscribe { bundle ->
            remoteProductsRetrieverRunner.run()
        }

        mAndroidService.getLifeCycle().onStop.subscribe {
            lastActivityOnStopTime = System.currentTimeMillis()
        }

        // Sends price data that was deferred because the gateway was not ready when products were
        // applied.
        mGatewayInnerService.registerGatewayMonitor(object : IGatewayNetworkChangeListener.DefaultGatewayTcpMonitor() {
            override fun onConnected() {
                if (waitSendDirtyData) {
                    sendDirtyOrderData()
                }
            }
        })
        // Cache loading finishes asynchronously, so platform data may arrive first;
        // updateProductFromRemote then leaves the map alone because the level is no longer 0.
        readProductsFromCache()
    }

    private fun sendDirtyOrderData() {
        // Sends a read-only view of the live map, not a copy.
        mPayHelper.sendLocalizationPriceDirtyDatum(getServiceProvider(), Collections.unmodifiableMap(remoteProductMap))
        waitSendDirtyData = false
    }

    // 从平台更新商品信息
    private val remoteProductsRetrieverRunner = object : Runnable {
        override fun run() {
            val thisAction = this
            // Removing any pending post first keeps at most one delayed copy of this runner
            // queued, even when lifecycle events call run directly.
            UIHandler.cancelPost(thisAction)
            if (!isProductUpdatedFromPlatform()) {
                Agl.d("%s, update localize product info start", "trace_1000")
                startUpdateProduct()
                // Re-posts itself, so a failed platform fetch is retried every 30 seconds until
                // platform data sets level 2.
                UIHandler.postDelay(thisAction, productRetrieveTime)
            }
        }
    }

    private fun getRemoteProductItemsCacheKey(): String {
        // One cache entry per provider; a provider named x gives the key REMOTE_PRODUCT_x.
        return """REMOTE_PRODUCT_${getServiceProvider()}"""
    }

    private fun saveRemoteProductsToCache() {
        // 仅在有数据的情况下才缓存
        if (remoteProductMap.size > 0) {
            // 缓存 传入线程池执行, 防止数据过大缓存阻塞
            UIHandler.runOnSubThread(Runnable {
                // Serialization runs on the sub thread, so the map is read after this method has
                // returned.
                PreferManager.set(getRemoteProductItemsCacheKey(), MapUtils.toJsonString(remoteProductMap))
            })
        }
    }

    private fun readProductsFromCache() {
        UIHandler.runOnSubThread {
            var cachedJson = PreferManager.get(getRemoteProductItemsCacheKey(), "")
            // A missing or empty entry ends loading without touching any state.
            if (TextUtils.isEmpty(cachedJson)) {
                return@runOnSubThread
            }
            var cachedProductMap: Map<String, RemoteProductItem>? = null
            try {
                cachedProductMap = JSON.parseObject(cachedJson, (TypeUtil.createPType(LinkedHashMap::class.java, String::class.java, RemoteProductItem::class.java))) as Map<String, RemoteProductItem>
            } catch (e: Exception) {
                // An entry that fails to parse is overwritten with an empty string, so later reads
                // stop at the empty check.
                PreferManager.set(getRemoteProductItemsCacheKey(), "")
                e.printStackTrace()
            }

            if (cachedProductMap == null || cachedProductMap.isEmpty()) {
                return@runOnSubThread
            }

            // The cache applies only if every cached key is already in the current map; cached
            // keys {a, b} against current {a, b, c} pass here but are still rejected by
            // updateProductFromRemote, since sizes 2 and 3 differ. Any unknown cached key clears
            // the cache.
            var cachedProductNames = HashSet(cachedProductMap.keys)
            val currentProductNames = remoteProductMap.keys
            cachedProductNames.removeAll(currentProductNames)
            if (cachedProductNames.isEmpty()) {
                updateProductFromRemote(cachedProductMap, true)
            } else {
                clearCachedRemoteProducts()
            }
        }
    }

    private fun clearCachedRemoteProducts() {
        PreferManager.remove(getRemoteProductItemsCacheKey(), "")
    }

    // 默认实现
    protected fun microAmount2Amount(microAmount: Double): String? {
        // Micro amounts are millionths of the unit: 1990000.0 becomes 1.99 before PriceUtil
        // formats it.
        return PriceUtil.price(microAmount / 1000000.0)
    }

    // 默认实现
    protected fun microAmount2Amount(microAmount: String): String? {
        // Returns null for empty text or text that does not parse as a number.
        if (TextUtils.isEmpty(microAmount)) {
            return null
        }
        try {
            var amount = microAmount.toDouble() / 1000000.0
            return PriceUtil.price(amount)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

    /**
     * Synchronized because it is reached from the cache-reading sub thread as well as from
     * subclasses' platform results.
     */
    @Synchronized
    protected fun updateProductFromRemote(products: Map<String, RemoteProductItem>, isFromCache: Boolean) {
        // Input must be non-empty and match the current map's size; otherwise the map, the level
        // and the upload step are all skipped.
        if (products.isEmpty() || products.size != remoteProductMap.size) {
            return
        }

        // Cache data applies only at level 0; a later cache result leaves the map alone but still
        // reaches the upload step below.
        if (isFromCache && productUpdateFlag == noUpdateFlag) {
            productUpdateFlag = updateFromLocalFlag
            // 仅在尚未更新过时才使用缓存数据
            remoteProductMap.clear()
            remoteProductMap.putAll(products)
            Agl.d("%s, read product from local, provider: %s", "trace_1998", getServiceProvider())
        } else if (!isFromCache) {
            // Platform data always replaces the map and sets level 2, which also stops the
            // retrieval runner on its next run.
            productUpdateFlag = updateFromRemoteFlag
            // 来自平台的数据则无论如何都写入缓存
            remoteProductMap.clear()
            remoteProductMap.putAll(products)
            // 如果有效. 缓存
            saveRemoteProductsToCache()
            Agl.d("%s, get product from remote, provider: %s", "trace_1999", getServiceProvider())
        }

        //如果网络链路已经联通,则立即发送,否则标记为等待发送
        if (mGatewayInnerService.isGatewayPrepared()) {
            sendDirtyOrderData()
        } else {
            waitSendDirtyData = true
        }
    }

    override fun getRemoteProductByProductId(productId: String): RemoteProductItem? {
        // Looks up the configured payId for the product id; an unknown product id uses a
        // placeholder key, which yields null unless that key is in the map.
        return remoteProductMap.get(configureProductMap.get(productId)?.payId ?: "NOT_EXIST") //如果查询不到,就返回null
    }

    override fun getRemoteProductByPayId(payId: String): RemoteProductItem? {
        return remoteProductMap.get(payId) //如果查询不到,就返回null
    }

    //恢复挂起的协程并取消超时任务
    protected fun <T> resumeAfterConnected(isResumed: AtomicBoolean, cont: Continuation<T>, t: T, waitRunnable: Runnable) {
        // The flag lets the continuation resume only once, whether the connect path or the timeout
        // gets there first.
        if (isResumed.get()) {
            return
        }
        isResumed.set(true)
        cont.resumeWith(Result.success(t))
        // Cancels the pending timeout after resuming.
        SingleThread.cancel(waitRunnable)
    }

    // 超时后以默认值恢复协程
    protected fun <T> addConnectTimeoutAction(isResumed: AtomicBoolean, cont: Continuation<T>, defaultValue: T): Runnable {
        var action = Runnable {
            if (isResumed.get()) {
                return@Runnable
            }
            isResumed.set(true)
            cont.resumeWith(Result.success(defaultValue))
        }

        // Fires after 15 seconds; the returned runnable is the one resumeAfterConnected must
        // receive so it can cancel this wait.
        SingleThread.asyncWait(15 * 1000, action)
        return action
    }
}
