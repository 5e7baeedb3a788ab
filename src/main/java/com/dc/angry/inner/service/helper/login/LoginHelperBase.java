package com.dc.angry.inner.service.helper.login;

import com.dc.angry.api.service.ServiceFinderProxy;
import com.dc.angry.api.service.external.IDeviceService;
import com.dc.angry.api.service.external.IGatewayService;
import com.dc.angry.api.service.external.IPushService;
import com.dc.angry.api.service.external.ISocialLoginService;
import com.dc.angry.api.service.helper.ILoginHelper;
import com.dc.angry.api.service.internal.IUserService;
import com.dc.angry.base.task.ITask;

/**
 * Base of the login strategies: the services they need, found through the registry when asked (the strategy is made
 * while the services are still being wired), and the routing of channel login to {@link #thirdLogin} and social
 * login to {@link #socialLogin}.
 */
public abstract class LoginHelperBase implements LoginStrategy {

    protected LoginHelperBase() {
    }

    /** The SDK gateway that carries the user-centre calls ({@code DynamicBackend.getRemoteService(IGatewayService)}). */
    protected IGatewayService getRemoteServiceId() {
        return ServiceFinderProxy.findService(IGatewayService.class);
    }

    protected IDeviceService getDeviceService() {
        return ServiceFinderProxy.findService(IDeviceService.class);
    }

    /** Where the logged-in users are kept. */
    protected IUserService getLoginService() {
        return ServiceFinderProxy.findService(IUserService.class);
    }

    /** The push long link, if the push plugin is there ({@code null} otherwise). */
    protected IPushService getPushService() {
        return ServiceFinderProxy.findService(IPushService.class);
    }

    /** The real-name state as the retail "auth_status" field wants it: unknown (negative) states count as 0, not verified. */
    protected int toRetailAuthValue(int authStatus) {
        return Math.max(authStatus, 0);
    }

    public abstract ITask<ILoginHelper.LoginResultInfo> socialLogin(ISocialLoginService.UidAndToken uidAndToken,
                                                                    String provider, boolean tourist);

    public abstract ITask<ILoginHelper.LoginResultInfo> thirdLogin(ISocialLoginService.UidAndToken uidAndToken,
                                                                   String provider, boolean tourist);

    @Override
    public ITask<ILoginHelper.LoginResultInfo> thirdChannelLogin(ISocialLoginService.UidAndToken uidAndToken,
                                                                 String provider, boolean tourist) {
        return thirdLogin(uidAndToken, provider, tourist);
    }

    @Override
    public ITask<ILoginHelper.LoginResultInfo> thirdSocialLogin(ISocialLoginService.UidAndToken uidAndToken,
                                                                String provider, boolean tourist) {
        return socialLogin(uidAndToken, provider, tourist);
    }
}
