package com.dc.angry.google_pay_billing5

import com.android.billingclient.api.SkuDetails
import com.dc.angry.api.interfaces.pay.IConsumeProductManager

/** Product manager backed by the store's catalogue (Play product details). */
interface PlatformProductManager : IConsumeProductManager {
    fun getSkuDetails(sku: String): SkuDetails?

    suspend fun connectPlatform(retryTimes: Int)

    fun isNeedSendLocalePrice(): Boolean
}
