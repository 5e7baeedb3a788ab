/*
 * Links the open bidding dialog to the shared result: agree or refuse sets isAccept, notifies
 * listeners with code 3 or 4, then completes the await.
 */
package com.dc.angry.plugin_dc_protocol

import com.dc.angry.api.service.external.IProtocolService
import com.dc.angry.base.task.IAwait
import com.dc.plugin_protocol.action.IPrivacyListener

class ProtocolServiceShowOpenBiddingClosure1x1(
    private val result: IProtocolService.ProtocolShowResult,
    private val service: ProtocolService,
    private val await: IAwait<IProtocolService.ProtocolShowResult>
) : IPrivacyListener {
    override fun agree() {
        result.isAccept = true
        service.notifyListener(3)
        await.onSuccess(result)
    }

    override fun refuse() {
        result.isAccept = false
        service.notifyListener(4)
        await.onSuccess(result)
    }

    override fun showUserAgreement() {

    }

    override fun showPrivacyPolicy() {
        // Only the privacy link does anything, opening the page via the service.
        service.showProtocolToType("privacy_policy")
    }

    override fun showThirdPartyList() {

    }
}
