/*
 * Forwards ISO 8601 timestamp formatting of a Date to DateUtil.
 */
package com.dc.angry.plugin_log.util

import com.dc.angry.utils.common.DateUtil
import java.util.Date

object DateFormats {
    fun getISO8601Timestamp(date: Date): String = DateUtil.getISO8601Timestamp(date)
}
