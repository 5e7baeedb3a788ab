package com.dc.angry.abstraction.ad

import com.dc.angry.api.service.external.IAdManagerService

/** One ad of a [BaseAdService] platform: load, readiness, show with its result code, destroy. */
interface IDCAdHelp {
    /** true when the ad is loaded and can be shown */
    val status: Boolean

    fun load(ref: String, callback: (IAdManagerService.AdLoadResult) -> Unit)

    /** [callback] gets -201 not ready, -202 show failed, 4 user cancelled, -501 no such ref, 7/8 shown to the end */
    fun show(callback: (Int) -> Unit, ref: String)

    fun destroy()
}
