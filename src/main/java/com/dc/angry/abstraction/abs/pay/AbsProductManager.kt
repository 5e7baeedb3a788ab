/*
 * Keeps two concurrent maps for payment products: configured items keyed by product id, and remote
 * pricing keyed by pay id, linked through each item's payId. onPrepare fills them from the
 * constructor map, adding a default remote entry from the config's own price fields wherever none
 * exists, and then hands off to the subclass. The localized price, native snapshot and id-list
 * lookups read only these two maps. A configured product therefore resolves only when both its
 * config entry and its remote entry are present.
 */
package com.dc.angry.abstraction.abs.pay

import android.text.TextUtils
import com.dc.angry.abstraction.InjectUtil
import com.dc.angry.api.bean.pay.NativeProductInfo
import com.dc.angry.api.bean.pay.ProductItem
import com.dc.angry.api.bean.pay.ProductLocalizePrice
import com.dc.angry.api.bean.pay.RemoteProductItem
import com.dc.angry.api.bean.pay.SdkProductType
import com.dc.angry.api.interfaces.pay.IProductManager
import com.dc.angry.api.service.external.IPayService
import java.util.concurrent.ConcurrentHashMap

/**
 * 商品映射关系管理类
 */
abstract class AbsProductManager(private val mProductMap: Map<String, ProductItem>) : IProductManager {
    /**
     * 产品id与配置信息的映射关系
     */
    protected val configureProductMap: ConcurrentHashMap<String, ProductItem> = ConcurrentHashMap()
    /**
     * Map<PayId, RemoteProductItem>
     */
    protected val remoteProductMap: ConcurrentHashMap<String, RemoteProductItem> = ConcurrentHashMap()
    /**
     * Set only after onChildPrepare returns, so if any earlier step throws, the next onPrepare
     * call runs the whole sequence again.
     */
    private var isInitialized = false

    final override fun onPrepare() {
        if (isInitialized) {
            return
        }
        InjectUtil.inject(this)
        // Runs before onChildPrepare, so the subclass sees both maps filled, and any remote data
        // it stores under the same payId overwrites the config-derived defaults.
        updateProductsFromConfig()
        onChildPrepare()
        isInitialized = true
    }

    /**
     * 配置商品加载完成后由onPrepare调用，子类在此完成自身的初始化
     */
    protected abstract fun onChildPrepare()

    override fun getProductLocalizePrice(productIds: MutableList<String>): List<ProductLocalizePrice> {
        val ret = ArrayList<ProductLocalizePrice>()
        // Ids with no config item or no remote entry are dropped, so the result can be shorter
        // than the input or empty, and a repeated id yields a repeated entry.
        productIds.forEach {
            val localizePrice = convertAsLocalizeProduct(it)
            localizePrice ?: return@forEach
            ret.add(localizePrice)
        }
        return ret
    }

    /**
     * Resolves product id to config item, then its payId to the remote entry; a miss at either
     * step returns null.
     */
    private fun convertAsLocalizeProduct(productId: String): ProductLocalizePrice? {
        val productItem = configureProductMap[productId] ?: return null
        val tmpRet = ProductLocalizePrice()
        tmpRet.productId = productId
        val remoteProductInfo = remoteProductMap[productItem.payId] ?: return null
        tmpRet.amount = remoteProductInfo.amount
        tmpRet.currency = remoteProductInfo.currency
        tmpRet.price = remoteProductInfo.price
        return tmpRet
    }

    /**
     * 从本地配置填充商品映射，远程商品不存在时以配置的价格信息生成默认值
     */
    private fun updateProductsFromConfig() {
        for ((key, value) in mProductMap.entries) {
            val productId = key
            val payId = value.payId
            // Items with an empty payId never enter configureProductMap, so every later lookup for
            // that product id fails.
            if (TextUtils.isEmpty(payId)) {
                continue
            }
            configureProductMap[productId] = value
            // Only fills a gap: an existing remote entry is kept, so when several product ids
            // share a payId, the first one iterated sets the default.
            if (remoteProductMap[payId] == null) {
                val remoteProduct = RemoteProductItem()
                remoteProduct.setPayId(payId)
                // product_type is used as an ordinal into SdkProductType; a value outside its
                // range throws ArrayIndexOutOfBoundsException.
                remoteProduct.setProductType(SdkProductType.values()[value.product_type])
                // Remote amount and currency are used only as a pair; if either is empty, both
                // fall back to the config values, e.g. remote_amount "6.00" with an empty
                // remote_currency still uses amount and currency.
                if (TextUtils.isEmpty(value.remote_amount) || TextUtils.isEmpty(value.remote_currency)) {
                    remoteProduct.setAmount(value.amount.toString())
                    remoteProduct.setCurrency(value.currency)
                } else {
                    remoteProduct.setAmount(value.remote_amount)
                    remoteProduct.setCurrency(value.remote_currency)
                }
                if (TextUtils.isEmpty(value.show_amount))
                    // With no show_amount, the price is currency followed by amount with no
                    // separator, e.g. "USD" and "0.99" give "USD0.99".
                    remoteProduct.setPrice(remoteProduct.getCurrency() + remoteProduct.getAmount())
                else
                    remoteProduct.setPrice(value.show_amount)
                remoteProductMap[payId] = remoteProduct
            }
        }
    }

    /**
     * 将客户端商品转换为商品快照，找不到配置或远程商品时抛出参数错误
     */
    override fun convertAsNativeProduct(product: IPayService.ClientProduct): NativeProductInfo {
        val productItem = configureProductMap[product.productId]
        // The "NOT_EXIST" key keeps the lookup non-null when the config item is missing, so the
        // result is null unless some remote entry uses that text as its payId.
        val remoteProductInfo = remoteProductMap[productItem?.payId ?: "NOT_EXIST"]
        if (productItem == null || remoteProductInfo == null) {
            // Either lookup failing raises the same parameter error, code 809002, with the product
            // id in the message.
            throw IPayService.PayExFactory.PAY_PARAM_ERROR.create(
                null, 809002, "传入的商品id：${product.productId}"
            )
        }
        val ret = NativeProductInfo()
        ret.productId = product.productId
        if (!TextUtils.isEmpty(product.productName)) {
            ret.productName = product.productName
        }
        ret.configPayId = productItem.payId
        ret.configAmount = productItem.amount
        ret.configCurrency = productItem.currency
        ret.productType = SdkProductType.values()[productItem.product_type]
        ret.remoteAmount = remoteProductInfo.amount
        ret.remoteCurrency = remoteProductInfo.currency
        ret.remotePrice = remoteProductInfo.price
        // A non-empty remote name overrides the client-supplied name set above.
        if (!TextUtils.isEmpty(remoteProductInfo.name)) {
            ret.productName = remoteProductInfo.name
        }
        return ret
    }

    /**
     * 一个payId可能对应多个productId，不建议使用payId转换商品快照
     */
    @Deprecated("map native product info from pay id is unreliable, because pay id may map to multiple product id!")
    override fun convertAsNativeProduct(payId: String): NativeProductInfo? {
        // ConcurrentHashMap has no defined iteration order, so for a shared payId the product id
        // chosen is not fixed; the call can also throw if the remote entry is missing.
        for ((key, value) in configureProductMap.entries) {
            if (value.payId == payId) {
                return convertAsNativeProduct(IPayService.ClientProduct().apply {
                    this.productId = key
                    this.productName = "unreliable"
                })
            }
        }
        return null
    }

    /**
     * 获取支付平台侧的商品id（payId）列表
     */
    override fun getPayIdList(): ArrayList<String> {
        // A fresh copy of the remote keys, including config defaults and any pay ids the subclass
        // added.
        return ArrayList(remoteProductMap.keys)
    }

    override fun getProductIdList(): List<String> {
        return ArrayList(configureProductMap.keys)
    }

    /**
     * Null when the product id is not configured.
     */
    override fun getProductPayId(productId: String): String? {
        return configureProductMap[productId]?.payId
    }
}
