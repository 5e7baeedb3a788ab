/*
 * Handles a batch of purchases reported by Play Billing. Purchases with an empty account id are
 * checked against the server's order status: finished ones are consumed, and unfinished ones
 * become discount entries. Unfinished purchases are also stored in billing.mDiscountPurchaseMap by
 * product id, and the discount listener receives them all in one list. Last, the handler, if set,
 * gets the result and a PurchaseFinder over the same purchases. The status query result is
 * obtained through MapUtils.forTask inside this suspend function.
 */
package com.dc.angry.google_pay_billing5

import android.text.TextUtils
import com.android.billingclient.api.BillingClient.BillingResponseCode
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.dc.angry.abstraction.impl.pay.IabCommonResult
import com.dc.angry.api.bean.service.pay.data.DiscountInfo
import com.dc.angry.api.bean.service.pay.data.OrderStatus
import com.dc.angry.base.arch.action.Action2
import com.dc.angry.base.arch.func.Func1
import com.dc.angry.utils.common.EncryptUtils
import com.dc.angry.utils.common.MapUtils
import kotlinx.coroutines.CoroutineScope

internal class PurchaseProcessor(private val billingResult: BillingResult,
                                 private val purchases: List<Purchase>,
                                 private val billing: GooglePayBilling,
                                 private val handler: Action2<IabCommonResult?, Func1<Purchase?, String?>?>?) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(p1: CoroutineScope) {
        // The success flag is true only for an OK code.
        val cresult = IabCommonResult(
                billingResult.responseCode, billingResult.debugMessage, billingResult.responseCode == BillingResponseCode.OK
        )
        val unfinishedPurchases = arrayListOf<Purchase>()

        if (billingResult.responseCode == BillingResponseCode.OK) {
            purchases.forEach { purchase ->
                if (TextUtils.isEmpty(purchase.accountIdentifiers?.obfuscatedAccountId)) {
                    // An empty order id is replaced by the MD5 string of the purchase token, and
                    // the server is queried with that value.
                    val orderId = if (purchase.orderId.isEmpty()) EncryptUtils.encryptMD5ToString(purchase.purchaseToken) else purchase.orderId
                    // a failed query counts as an unfinished order
                    val orderInfo = try {
                        MapUtils.forTask(billing.mPayHelper.queryOrderStatus(orderId, billing.mUserService.userId))
                    } catch (e: Exception) {
                        OrderStatus()
                    }

                    // consumeOrder2 receives the order id from the server reply, not the one
                    // computed above.
                    if (orderInfo.isOrderFinish) {
                        // 订单完成
                        billing.consumeOrder2(purchase, orderInfo.order_id)
                    } else {
                        unfinishedPurchases.add(purchase)
                    }
                }
            }
        }

        // When no purchase is unfinished, the discount listener is not called at all.
        if (unfinishedPurchases.isNotEmpty()) {
            val discountList = arrayListOf<DiscountInfo>()
            unfinishedPurchases.forEach { purchase ->
                val discount = DiscountInfo().also {
                    it.provider = billing.serviceProvider
                    it.pay_id = purchase.products[0]
                    // This uses the raw orderId, not the MD5 fallback, so it can be empty.
                    it.order_id = purchase.orderId
                    it.purchase_time = purchase.purchaseTime
                    it.purchase_token = purchase.purchaseToken
                    // Name and amount come from two lookups by the first product id; a product
                    // that is not found leaves both null.
                    it.product_name = billing.platformProducts.getRemoteProductByPayId(purchase.products[0])?.name
                    it.product_amount = billing.platformProducts.getRemoteProductByPayId(purchase.products[0])?.price
                }
                discountList.add(discount)
                // A later purchase with the same product id overwrites the earlier one here, while
                // both stay in discountList.
                billing.mDiscountPurchaseMap[purchase.products[0]] = purchase
            }
            billing.notifyDiscountListener(discountList)
        }
        // The handler runs even for a non-OK result. The finder searches the full purchase list,
        // not only the unfinished purchases.
        handler?.call(cresult, PurchaseFinder(billingResult, purchases))
    }
}
