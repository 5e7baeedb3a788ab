package com.dc.angry.inner.service.helper.login;

import com.dc.angry.api.service.external.ISocialLoginService;
import com.dc.angry.api.service.helper.ILoginHelper;
import com.dc.angry.base.task.ITask;

/** How {@code LoginHelper} logs a user in at the user centre and uploads the real-name result. */
public interface LoginStrategy {
    /** Login with a channel (third-party store/platform) account. */
    ITask<ILoginHelper.LoginResultInfo> thirdChannelLogin(ISocialLoginService.UidAndToken uidAndToken, String provider,
                                                          boolean tourist);

    /** Login with a social sign-in (Google, Facebook, ...), then the game login on top of it. */
    ITask<ILoginHelper.LoginResultInfo> thirdSocialLogin(ISocialLoginService.UidAndToken uidAndToken, String provider,
                                                         boolean tourist);

    ITask<Void> uploadAuthInfo(boolean isAdult, int authStatus, int age, ILoginHelper.LoginResultInfo info);
}
