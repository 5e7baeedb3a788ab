/*
 * Drives the Twitter sign-in flow. A TwitterAuthClient is created on the Android create event, and
 * activity results are forwarded to it. login wraps authorize in a task. On success,
 * VerifyCredentialsCallback fetches the account, stores it in mUserInfo and completes the task;
 * each failure completes it with a social error. The create event must fire before login or any
 * activity result, since mTwitterClient is lateinit.
 */
package com.dc.angry.plugin_l_twitter.login

import android.app.Activity
import android.content.Intent
import com.dc.angry.api.interfaces.ISocialLifecycle
import com.dc.angry.api.service.IServiceLifecycle
import com.dc.angry.api.service.external.ISocialLoginService
import com.dc.angry.api.service.external.ISocialLoginService.SocialExFactory
import com.dc.angry.api.service.external.ISocialLoginService.UidAndToken
import com.dc.angry.api.service.internal.IAndroidService
import com.dc.angry.base.apt.ano.ServiceProvider
import com.dc.angry.base.arch.action.Action0
import com.dc.angry.base.proxy.IUserStateListener
import com.dc.angry.base.task.ITask
import com.dc.angry.utils.log.Agl
import com.twitter.sdk.android.core.Callback
import com.twitter.sdk.android.core.Result
import com.twitter.sdk.android.core.TwitterCore
import com.twitter.sdk.android.core.TwitterException
import com.twitter.sdk.android.core.TwitterSession
import com.twitter.sdk.android.core.identity.TwitterAuthClient

@ServiceProvider(extra = "twitter", value = [ISocialLoginService::class])
class TwitterSocialLoginService : ISocialLifecycle, IServiceLifecycle<Void>,
    ISocialLoginService {
    lateinit var mAndroidService: IAndroidService

    lateinit var mTwitterClient: TwitterAuthClient

    /**
     * Written by VerifyCredentialsCallback; stays null until a verification succeeds.
     */
    @JvmField
    var mUserInfo: UidAndToken? = null

    override fun onServiceLoad(t: Void?) {
    }

    override fun onServiceStart() {
        mAndroidService
            .getLifeCycle()
            .getOnCreate()
            .subscribe {
                // Each create event replaces the client with a new instance.
                mTwitterClient = TwitterAuthClient()
            }

        mAndroidService
            .getLifeCycle()
            .getOnActivityResult()
            .subscribe {
                // The request and result codes are force-unwrapped and throw if null; the Intent
                // may be null.
                mTwitterClient.onActivityResult(
                    it.item1!!,
                    it.item2!!,
                    it.item3
                )
            }
    }

    override fun onServiceUnload() {
    }

    override fun login(activity: Activity): ITask<UidAndToken> {

        // The lambda's it is the await that both callbacks later complete.
        return ITask {
            Agl.d("TwitterSocialLoginService authorize start.")

            mTwitterClient.authorize(activity, object : Callback<TwitterSession>() {

                override fun success(resultOut: Result<TwitterSession>) {
                    Agl.d("TwitterSocialLoginService authorize success result = ${resultOut.response}.")
                    // A second request, on the API client for the new session, asks for the
                    // account without entities or status but with email; its callback finishes the
                    // task.
                    TwitterCore.getInstance()
                        .getApiClient(resultOut.data)
                        .accountService
                        .verifyCredentials(false, false, true)
                        .enqueue(VerifyCredentialsCallback(this@TwitterSocialLoginService, resultOut, it))

                }

                override fun failure(exception: TwitterException) {
                    exception.printStackTrace()

                    Agl.d("TwitterSocialLoginService authorize failed msg = ${exception.message}")
                    // The SDK's message is kept and the code is fixed at -1.
                    it.onError(SocialExFactory.SOCIAL_ERROR.create(null, -1, exception.message))
                }
            })
        }
    }

    override fun logout(activity: Activity) {
    }

    /**
     * Throws if no verification has succeeded yet, because mUserInfo is still null.
     */
    override fun getLoginInfo(): UidAndToken = mUserInfo!!

    override fun onActivityResult(
        activity: Activity,
        requestCode: Int,
        respondCode: Int,
        data: Intent?
    ) {
        // Same forwarding as the activity-result subscription, for callers that pass the result in
        // directly.
        mTwitterClient.onActivityResult(requestCode, respondCode, data)
    }

    override fun registerUserStateListener(listener: IUserStateListener): Action0 =
        Action0 {
        }

    /**
     * Twitter sign-ins are always reported as non-tourist.
     */
    override fun isTourist(): Boolean = false

}
