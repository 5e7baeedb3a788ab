/*
 * Turns the QQ SDK's UI listener into a single nickname callback. A JSON result yields its
 * "nickname" field, or an empty string if that field is absent. Every other outcome (null,
 * non-JSON, error, cancel or warning) yields an empty string, so each SDK event invokes the
 * callback once.
 */
package com.dc.angry.plugin_l_qq

import com.dc.angry.utils.log.Agl
import com.tencent.tauth.IUiListener
import com.tencent.tauth.UiError
import org.json.JSONObject

class NicknameListener(private val callback: (nickname: String) -> Unit) : IUiListener {
    override fun onComplete(p0: Any?) {
        if (p0 == null) {
            callback.invoke("")
        } else {
            if (p0 is JSONObject) {
                val jsonObject: JSONObject = p0
                callback.invoke(jsonObject.optString("nickname", ""))
            } else {
                callback.invoke("")
            }
        }
    }

    override fun onError(p0: UiError?) {
        Agl.d(p0?.errorMessage)
        callback.invoke("")
    }

    override fun onCancel() {
        callback.invoke("")
    }

    override fun onWarning(p0: Int) {
        callback.invoke("")
    }

}
