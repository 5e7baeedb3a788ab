/*
 * Runs the common login sequence and logs each stage: start notification, social SDK login,
 * user-center login, an overridable post-login hook, conversion to UserInfo, then an end
 * notification. Subclasses supply the social service, the provider name, the sender and the
 * user-center call. When the SDK reports a login after a logout, the user-center and hook steps
 * run again and the result goes to the registered listeners. The SDK listener is attached when the
 * first listener registers and released when the last one is removed.
 */
package com.dc.angry.abstraction.impl.login

import android.util.Log
import com.dc.angry.abstraction.impl.log.operator.LoginEventDelegate
import com.dc.angry.api.service.external.ILoginService
import com.dc.angry.api.service.external.ILoginService.UserInfo
import com.dc.angry.base.proxy.IUserStateListener.AccessToken
import com.dc.angry.api.service.external.INotifyService
import com.dc.angry.api.service.external.ISocialLoginService
import com.dc.angry.api.service.helper.ILoginHelper
import com.dc.angry.api.service.internal.IAndroidService
import com.dc.angry.api.service.internal.IUserService
import com.dc.angry.base.arch.action.Action0
import com.dc.angry.base.proxy.IUserStateListener
import com.dc.angry.base.task.ITask
import com.dc.angry.base.task.Tasker
import java.util.ArrayList

abstract class BaseLoginService : ILoginService {

    /**
     * Becomes true once the SDK reports a logout. Until then, SDK login callbacks are ignored, so
     * the first sign-in is handled only through login().
     */
    private var currentLogout: Boolean = false
    lateinit var mUserService:IUserService
    lateinit var mNotifyService: INotifyService
    lateinit var mLoginHelper:ILoginHelper
    protected abstract val sender:String
    protected abstract val socialLoginService:ISocialLoginService
    protected abstract val serviceProvider:String
    private val listeners:MutableList<IUserStateListener> = ArrayList()
    lateinit var mAndroidService:IAndroidService

    /**
     * Hook that runs after the user-center login, both in login() and when the SDK re-logs in. By
     * default it returns the result unchanged.
     */
    protected open fun afterThirdLogin(loginResultInfo: ILoginHelper.LoginResultInfo):ITask<ILoginHelper.LoginResultInfo>{
        return Tasker.success(loginResultInfo)
    }

    /**
     * Exchanges the social uid/token for a user-center login result.
     */
    abstract fun userCenterLogin(data:ISocialLoginService.UidAndToken,serviceProvider: String
                                 ,isTourist:Boolean):ITask<ILoginHelper.LoginResultInfo>

    override fun login(): ITask<UserInfo> {
        return Tasker.just {
                        LoginEventDelegate.logLoginStart(serviceProvider, mLoginHelper.isThirdLoginType)
                        mNotifyService!!.notify("social_login_start",sender,null)
                 }.taskMap {
                        LoginEventDelegate.logLoginThirdStart()
                        socialLoginService.login(mAndroidService!!.getActivity())
                 }.map {
                        LoginEventDelegate.logLoginThirdSuccess(it?.uid)
                        it
                 }.doOnError(ISocialLoginService.SocialEx::class.java){
                        LoginEventDelegate.logLoginThirdError(Log.getStackTraceString(it))
                        Tasker.error(it)
                 }
                 .map {
                        LoginEventDelegate.logLoginHelpStart(false)
                        it
                 }
                 .taskMap {
                        // The tourist flag comes from the social service, not from the returned
                        // uid/token.
                        userCenterLogin(it,serviceProvider,socialLoginService.isTourist)
                 }.map {
                        LoginEventDelegate.logLoginHelpSuccess(false,it?.uid)
                        it
                 }.taskMap {
                        afterThirdLogin(it)
                 }.map {
                        UserInfo(it.uid, it.token,it.isTourist,it.serviceProvider,it.refreshToken) }
                 .map {
                         LoginEventDelegate.logLoginSuccess()
                         mNotifyService!!.notify("social_login_end",sender,null)
                         it
                 }
                .doOnError {
                    // On any failure the subclass hook runs first, then the error is logged, and
                    // the helper's doOnErrorForLogin value is what this handler returns.
                    afterLoginFailed(it)
                    LoginEventDelegate.logLoginError(Log.getStackTraceString(it))
                    (mLoginHelper)?.doOnErrorForLogin(it)
                 }
                 .toTask()
    }

    /**
     * Empty by default; subclasses can react to a failed login() here.
     */
    protected open fun afterLoginFailed(throwable: Throwable){

    }

    /**
     * Only delegates to the SDK; listeners are told when the SDK calls back onLogout.
     */
    override fun logout() {
        socialLoginService.logout(mAndroidService!!.getActivity())
    }

    /**
     * Unregister action returned by the SDK; it is held only while the list is non-empty.
     */
    private var disposable:Action0? = null

    override fun registerUserStateListener(listener: IUserStateListener): Action0? {
        // The SDK listener is attached only when the list is empty; later registrations just join
        // the list.
        if(listeners.size == 0) {
            disposable = socialLoginService.registerUserStateListener(object : IUserStateListener {

                override fun onLogin(token: AccessToken) {

                    if(!currentLogout) {
                        println("非切换账号")
                        return;
                    }

                    LoginEventDelegate.logLoginHelpStart(true)
                    // Rebuilds the SDK token as UidAndToken and replays the user-center and
                    // post-login steps of login(). The SDK login and the notifications are not
                    // repeated.
                    Tasker.just(ISocialLoginService.UidAndToken(token.loginType, token.uid, token.token))
                            .taskMap {
                                userCenterLogin(it, this@BaseLoginService.serviceProvider, socialLoginService.isTourist)
                            }
                            .map {
                                LoginEventDelegate.logLoginHelpSuccess(true, it.uid)
                                it
                            }.taskMap {
                                afterThirdLogin(it)
                            }
                            .map {
                                UserInfo(it.uid, it.token, it.isTourist, it.serviceProvider, it.refreshToken)
                            }.doOnError(){
                                LoginEventDelegate.logLoginError(Log.getStackTraceString(it))
                                mLoginHelper!!.doOnErrorForLogin(it)
                            }
                            .await(object :Tasker.StubAwait<UserInfo>(){
                                override fun onSuccess(t: UserInfo) {
                                    LoginEventDelegate.logUserStateLoginListener("success")
                                    for(listener in listeners) {
                                        // Each listener gets a new token built from the
                                        // user-center uid and token, with the third and fourth
                                        // arguments null.
                                        listener.onLogin(AccessToken(t.uid, t.token,null,null,serviceProvider,socialLoginService.isTourist))
                                    }
                                }

                                override fun onError(error: Throwable) {
                                    LoginEventDelegate.logUserStateLoginListener("error : ${error.message}")
                                    // A failed re-login reaches the listeners as a logout with
                                    // type 0.
                                    onLogout(0)
                                }
                            })
                }

                override fun onLogout(type: Int) {
                    // Records the logout so that the next SDK login is handled as an account
                    // switch.
                    currentLogout = true
                    LoginEventDelegate.logUserStateLogoutListener()
                    for(listener in listeners) {
                        listener.onLogout(type)
                    }
                }
            })
        }

        listeners.add(listener)
        // Removing the last listener calls the SDK unregister action and clears it, so a later
        // registration attaches a fresh SDK listener.
        return Action0 {
            listeners.remove(listener)

            if(listeners.size == 0) {
                disposable?.call()
                disposable = null
            }
        }
    }


}
