package com.dc.angry.abstraction.abs.pay

import com.dc.angry.api.bean.pay.ProductItem

/** Product manager of stores without a product catalogue of their own (WeChat): config prices only. */
open class AbsQuickProductManager(productMap: Map<String, ProductItem>) : AbsProductManager(productMap) {
    override fun onChildPrepare() {
    }
}
