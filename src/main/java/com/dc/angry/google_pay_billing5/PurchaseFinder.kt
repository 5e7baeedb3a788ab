/*
 * Searches one billing result's purchase list for the purchased entry of a given product id. It
 * serves as a Func1 from that id to the Purchase, or null when none is found.
 */
package com.dc.angry.google_pay_billing5

import android.text.TextUtils
import com.android.billingclient.api.BillingClient.BillingResponseCode
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.dc.angry.base.arch.func.Func1

/**
 * 找到对应的的purchase
 */
class PurchaseFinder(private val billingResult: BillingResult,
                     private val purchases: List<Purchase>) : Func1<Purchase?, String?> {

    override fun call(o: String?): Purchase? {
        return findPurchase(o)
    }

    fun findPurchase(s: String?): Purchase? {
        // Any non-OK result gives null without looking at the list.
        if (billingResult.responseCode == BillingResponseCode.OK) {
            for (purchase in purchases) {
                // The search stops at the first purchase with an empty account id and returns
                // null, even if a later purchase would match.
                if (TextUtils.isEmpty(purchase.accountIdentifiers?.obfuscatedAccountId)) {
                    return null
                }
                // Only each purchase's first product is compared, and any state other than
                // PURCHASED, such as pending, is skipped.
                if (purchase.products[0] == s && purchase.purchaseState == Purchase.PurchaseState.PURCHASED) {
                    return purchase
                }
            }
        }
        return null
    }
}
