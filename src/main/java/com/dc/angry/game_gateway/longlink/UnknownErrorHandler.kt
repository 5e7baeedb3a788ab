/*
 * Reports every unknown error from a gateway client as one error log line with the client's hash
 * code and the full stack trace.
 */
package com.dc.angry.game_gateway.longlink

import android.util.Log
import com.dc.angry.abstraction.impl.log.AKLogger
import com.dc.angry.sdk_client.callback.IUnknownErrorHandler
import com.dc.angry.sdk_client.client.INClient

class UnknownErrorHandler : IUnknownErrorHandler {
    override fun error(client: INClient, e: Throwable) {
        AKLogger.error("gateway unknown error, client id: " + client.hashCode() + ", stack: " + Log.getStackTraceString(e))
    }
}
