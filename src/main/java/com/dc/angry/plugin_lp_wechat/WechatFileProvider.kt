/*
 * Subclasses the androidx FileProvider without adding anything, so it behaves exactly like the
 * library class.
 */
package com.dc.angry.plugin_lp_wechat

import androidx.core.content.FileProvider

class WechatFileProvider : FileProvider()
