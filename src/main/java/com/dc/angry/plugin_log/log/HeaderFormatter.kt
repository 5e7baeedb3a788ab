/*
 * Formats a response header as "name: values", listing every value sent under that name.
 */
package com.dc.angry.plugin_log.log

import okhttp3.Response

internal class HeaderFormatter(private val response: Response) : (String) -> CharSequence {
    override operator fun invoke(name: String): CharSequence {
        return "$name: ${response.headers(name)}"
    }
}
