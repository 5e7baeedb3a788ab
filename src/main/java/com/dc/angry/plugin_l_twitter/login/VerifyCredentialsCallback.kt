/*
 * Finishes Twitter login after the account-verification request returns. On success it builds a
 * UidAndToken from the user's id string, the session token and a JSON string holding the token
 * secret. It stores that in the service's mUserInfo, attaches the user's email, then resolves the
 * await with it. On failure it resolves the await with a social error, code -1.
 */
package com.dc.angry.plugin_l_twitter.login

import com.alibaba.fastjson.JSONObject
import com.dc.angry.api.service.external.ISocialLoginService.SocialExFactory
import com.dc.angry.api.service.external.ISocialLoginService.UidAndToken
import com.dc.angry.base.task.IAwait
import com.dc.angry.utils.log.Agl
import com.twitter.sdk.android.core.Callback
import com.twitter.sdk.android.core.Result
import com.twitter.sdk.android.core.TwitterException
import com.twitter.sdk.android.core.TwitterSession
import com.twitter.sdk.android.core.models.User

class VerifyCredentialsCallback(
    private val service: TwitterSocialLoginService,
    private val sessionResult: Result<TwitterSession>,
    private val await: IAwait<UidAndToken>
) : Callback<User>() {
    override fun success(result: Result<User>) {
        val data = result.data

        Agl
            .d("TwitterSocialLoginService response = ${result.response}, data = ${result.data}")

        // The secret travels as JSON text, for example {"oauthTokenSecret":"s"} when the secret is
        // "s".
        val json = JSONObject().apply {
            put(
                "oauthTokenSecret",
                sessionResult.data?.authToken?.secret
            )
        }
        // Throws if the response carries no user body.
        service.mUserInfo = UidAndToken(
            "102", data!!.idStr.toString(), sessionResult.data?.authToken?.token,
            json.toJSONString()
        )
        // Set after construction; it may be null if the account returned no email.
        service.mUserInfo?.userInfo?.userEmail = data.email
        await.onSuccess(
            service.mUserInfo
        )
    }

    override fun failure(exception: TwitterException) {
        exception.printStackTrace()
        Agl.d("TwitterSocialLoginService verifyCredentials failed msg = ${exception.message}")
        await.onError(
            SocialExFactory.SOCIAL_ERROR.create(null, -1, exception.message)
        )
    }
}
