/*
 * Exposes the Tencent SDK instance to code that needs it directly.
 */
package com.dc.angry.plugin_l_qq

import com.tencent.tauth.Tencent

interface TencentProvider {

    fun getTencent(): Tencent

}
