/*
 * Links a privacy dialog to a Boolean await: agree notifies the service's listeners with code 5
 * and completes with true, refuse uses code 6 and completes with false, and the link callbacks do
 * nothing.
 */
package com.dc.angry.plugin_dc_protocol

import com.dc.angry.base.task.IAwait
import com.dc.plugin_protocol.action.IPrivacyListener

class ProtocolServiceShowAgeConfirmClosure1x1(private val service: ProtocolService, private val await: IAwait<Boolean>) :
    IPrivacyListener {
    override fun agree() {
        service.notifyListener(5)
        await.onSuccess(true)
    }

    override fun refuse() {
        service.notifyListener(6)
        await.onSuccess(false)
    }

    override fun showUserAgreement() {

    }

    override fun showPrivacyPolicy() {

    }

    override fun showThirdPartyList() {

    }
}
