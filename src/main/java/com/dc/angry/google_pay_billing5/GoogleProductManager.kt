/*
 * Fetches store prices for the configured products from the Google billing client and feeds them
 * back into the shared consumable-product manager. startUpdateProductFromPlatform runs one
 * background coroutine: it connects with retries, queries in-app and subscription details in
 * batches, checks the count against the configured pay ids, converts the prices into
 * RemoteProductItem entries and reports success or failure. The base class's updating flag is set
 * at the start and cleared on each exit path: success, count mismatch and exception. Fetched
 * SkuDetails are cached so getSkuDetails can look them up later.
 */
package com.dc.angry.google_pay_billing5

import android.util.Log
import com.dc.angry.google_pay_billing5.billing.BillingClientWrapper

import com.alibaba.fastjson.JSON
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsResponseListener
import com.dc.angry.abstraction.abs.pay.AbsConsumeProductManager
import com.dc.angry.abstraction.impl.log.AKLogger
import com.dc.angry.api.bean.pay.ProductItem
import com.dc.angry.api.bean.pay.RemoteProductItem
import com.dc.angry.api.bean.pay.SdkProductType
import com.dc.angry.api.service.external.IPayService
import com.dc.angry.utils.log.Agl

import java.util.concurrent.atomic.AtomicBoolean

import kotlin.collections.chunked
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class GoogleProductManager(
    private val google: BillingClientWrapper,
    private val productMap: Map<String, ProductItem>
) : AbsConsumeProductManager(productMap), PlatformProductManager {
    /**
     * Written only after the count check passes, keyed by sku; entries are added or overwritten
     * and never removed here.
     */
    private val skuDetailsMap: HashMap<String, SkuDetails> = HashMap()

    /**
     * Returns null until a successful update has stored this sku.
     */
    override fun getSkuDetails(sku: String): SkuDetails? {
        return skuDetailsMap[sku]
    }

    override fun startUpdateProductFromPlatform() {
        CoroutineScope(Dispatchers.Default).launch {
            try {
                isProductUpdating().set(true)
                // Throws after the third failed attempt, which lands in the catch below and
                // reports failure.
                connectPlatform(0)
                val payIdList = getPayIdList()
                val remoteItemValues : List<SkuDetails> = ArrayList()
                val inappItemValues: Map<String, ProductItem> = productMap.filter {
                    it.value.product_type == SdkProductType.CONSUME.ordinal
                            || it.value.product_type == SdkProductType.NON_CONSUME.ordinal
                }
                // Re-keys by payId, so items that share a payId collapse into one entry and each
                // id is queried once.
                val inappItems = inappItemValues.run {
                    val stringProductItem: LinkedHashMap<String, ProductItem> = LinkedHashMap()
                    this.values.forEach { item ->
                        stringProductItem[item.payId] = item
                    }
                    stringProductItem
                }

                // Batches are queried one after another, so 32 ids become three calls of 15, 15
                // and 2. A failed batch gives an empty list instead of an exception, and the count
                // check below catches the shortfall.
                inappItems.keys.chunked(15).forEach {
                    val result = querySkuDetailsAsync(BillingClient.SkuType.INAPP, it)
                    (remoteItemValues as ArrayList).addAll(result)
                }

                val subscribeItemValues: Map<String, ProductItem> = productMap.filter {
                    it.value.product_type == SdkProductType.SUBSCRIPTION.ordinal ||
                            it.value.product_type == SdkProductType.SUBSCRIPTION_ONCE.ordinal
                }
                val subscribeItems = subscribeItemValues.run {
                    val stringProductItem: LinkedHashMap<String, ProductItem> = LinkedHashMap()
                    this.values.forEach { item ->
                        stringProductItem[item.payId] = item
                    }
                    stringProductItem
                }
                subscribeItems.keys.chunked(15).forEach {
                    val result = querySkuDetailsAsync(BillingClient.SkuType.SUBS, it)
                    (remoteItemValues as ArrayList).addAll(result)
                }

                // A partial answer counts as failure: with 10 configured ids and 9 returned
                // details, nothing is stored or cached.
                if (remoteItemValues.size != payIdList.size) {
                    AKLogger.info("GoogleV5ProductManager query sku failed, config items(${payIdList.size}) not equals remote items(${remoteItemValues.size})")
                    isProductUpdating().set(false)
                    updateProductFormPlatformStatus(getServiceProvider(), false)
                    return@launch
                }

                val remoteProducts = remoteItemValues.run {
                    val tempMap: MutableMap<String, RemoteProductItem> = HashMap()
                    forEach {
                        // When the conversion yields null, the sku gets no RemoteProductItem, but
                        // its details are still cached below.
                        val realAmount = microAmount2Amount(it.priceAmountMicros.toDouble())
                        if (realAmount != null) {
                            val rp = RemoteProductItem().apply {
                                this.payId = it.sku
                                this.amount = realAmount
                                this.currency = it.priceCurrencyCode
                                this.price = it.price
                                this.name = it.title
                                this.amountUpdateFromRemote = true
                            }
                            tempMap[it.sku] = rp
                        }
                        skuDetailsMap[it.sku] = it
                    }
                    tempMap
                }

                // Only skus with a converted amount are in this map.
                updateProductFromRemote(remoteProducts, false)
                isProductUpdating().set(false)
                updateProductFormPlatformStatus(getServiceProvider(), true)
            } catch (e: Throwable) {
                isProductUpdating().set(false)
                updateProductFormPlatformStatus(getServiceProvider(), false)
                AKLogger.info("GoogleV5ProductManager update product error: ${Log.getStackTraceString(e)}")
            }
        }
    }

    /**
     * Turns the callback query into a suspending call. The flag makes later callbacks return
     * early, because resuming a continuation twice throws. A non-OK code or a null list resumes
     * with an empty list.
     */
    private suspend fun querySkuDetailsAsync(
        @BillingClient.SkuType skuType: String, skus: List<String>
    ): List<SkuDetails> = suspendCoroutine { continuation ->
        val stateCallback = AtomicBoolean(false)
        google.querySkuDetails(skuType, skus, SkuDetailsResponseListener { result: BillingResult, skuDetailsList ->
            if (stateCallback.get()) return@SkuDetailsResponseListener
            stateCallback.set(true)
            if (result.responseCode == BillingClient.BillingResponseCode.OK) {
                continuation.resume(skuDetailsList ?: listOf())
            } else {
                continuation.resume(listOf())
            }
        })
    }

    override suspend fun connectPlatform(retryTimes: Int) {
        Agl.d("GoogleV5ProductManager connectGoogle retryTimes = ${retryTimes}, threadId = ${Thread.currentThread().id}")
        Agl.d("GoogleV5ProductManager google.isSetupDone = ${google.isReady()}, threadId = ${Thread.currentThread().id}")
        // Resumes with the connection outcome. The timeout and listener paths share one flag, so
        // whichever comes first decides the result.
        val result: BillingResult? = suspendCoroutine { continuation ->
            if (!google.isReady()) {
                // 超时和连接回调共用此标记，避免重复恢复
                val stateCallback = AtomicBoolean(false)
                // The SERVICE_DISCONNECTED result built here is what the timeout path is given to
                // resume with.
                val timeoutRunnable: Runnable = addConnectTimeoutAction(
                    stateCallback,
                    continuation,
                    BillingResult.newBuilder().setResponseCode(BillingClient.BillingResponseCode.SERVICE_DISCONNECTED)
                        .setDebugMessage("service connect timeout.").build()
                )
                // The listener gets the timeout runnable together with the shared flag and the
                // continuation.
                val listener = ConnectStateListener(
                    stateCallback, this@GoogleProductManager, continuation, timeoutRunnable
                )
                google.connect(listener)
            } else {
                // An already ready client skips connecting and counts as an immediate OK.
                continuation.resume(
                    BillingResult.newBuilder().setResponseCode(BillingClient.BillingResponseCode.OK).build()
                )
            }
        }
        if (result != null && result.responseCode == BillingClient.BillingResponseCode.OK) return
        // The count starts at 0, so attempts 0, 1 and 2 are made, and the third failure throws
        // with the last code and message.
        if (retryTimes >= 2) {
            Agl.d("GoogleV5ProductManager.connectGoogle ThrowError retryTimes = ${retryTimes}, result = ${JSON.toJSONString(result)}")
            throw IPayService.PayExFactory.PAY_CONNECT_PLATFORM_FAILED.create(
                null,
                result?.responseCode,
                result?.debugMessage
            )
        } else {
            Agl.d("GoogleV5ProductManager.connectGoogle repeat retryTimes = $retryTimes, result = ${JSON.toJSONString(result)}")
            // Recursion keeps the retries in the same coroutine, and each attempt runs a fresh
            // suspend block.
            this@GoogleProductManager.connectPlatform(retryTimes + 1)
        }
    }

    /**
     * 开启谷歌的本地化商品价格上传
     */
    override fun isNeedSendLocalePrice(): Boolean {
        return true
    }

    /**
     * 获取服务供应商
     */
    override fun getServiceProvider(): String {
        // This name is what every updateProductFormPlatformStatus call in the update flow reports.
        return "google"
    }
}
