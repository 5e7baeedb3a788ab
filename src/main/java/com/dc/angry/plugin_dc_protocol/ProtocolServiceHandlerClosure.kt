/*
 * Clears the stored agreement flag when it is currently true and the message's obj is true; in
 * every other case the message is ignored.
 */
package com.dc.angry.plugin_dc_protocol

import android.os.Handler
import android.os.Looper
import android.os.Message

import com.dc.angry.utils.sp.PreferManager

class ProtocolServiceHandlerClosure(looper: Looper) : Handler(looper) {
    /**
     * 隐私协议handler
     */
    override fun handleMessage(msg: Message) {
        val isAgreeProtocol = PreferManager.get("is_agree_to_the_agreement", false) as Boolean
        if (!isAgreeProtocol) {
            return
        }
        // msg.obj must be a Boolean here, otherwise the cast throws.
        if (msg.obj as Boolean) {
            PreferManager.set("is_agree_to_the_agreement", false)
        }
    }
}
