/*
 * Performs a two-step login against the `IUsercenterV4` remote service and uploads retail
 * authentication data. `socialLogin` sends the social uid and token, stores the returned account
 * via `updateLongeUserInfo`, then calls `thirdLogin` with the uid and token it just received.
 * `thirdLogin` stores the resulting game account via `updateGameUserInfo` and returns it. Each
 * response passes through a check that throws `UserCenterException` for any non-zero code, which
 * prevents the later mapping steps from running. Device id, OS and type for every request come
 * from the base class's device service.
 */
package com.dc.angry.inner.service.helper.login;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dc.angry.abstraction.impl.log.AKLogger;
import com.dc.angry.api.IUsercenterV4;
import com.dc.angry.api.gateway.DynamicBackend;
import com.dc.angry.api.service.external.ILoginService;
import com.dc.angry.api.service.external.ISocialLoginService;
import com.dc.angry.api.service.helper.ILoginHelper;
import com.dc.angry.base.task.ITask;
import com.dc.angry.base.task.Tasker;
import com.dc.angry.utils.common.DeviceUtil;

public class UserCenterLoginHelper extends LoginHelperBase {
    private final IUsercenterV4 usercenterService;

    public UserCenterLoginHelper() {
        super();
        // The remote service is resolved once here from `getRemoteServiceId()`, so that id must
        // already be available when this helper is constructed.
        usercenterService = DynamicBackend.getRemoteService(getRemoteServiceId())
                .getService(IUsercenterV4.class);
    }


    @Override
    public ITask<ILoginHelper.LoginResultInfo> socialLogin(final ISocialLoginService.UidAndToken uidAndToken, final String longeProvider,
                                                           boolean longeTourist) {

        // The steps run in order: request, code check, longe account stored, third login, then
        // login recorded. A failure in the third login therefore leaves the longe account already
        // stored, while `recordLogin` runs only after both requests succeed.
        return Tasker
                .from(usercenterService.usercenterClientSocialLogin(new IUsercenterV4.UsercenterClientSocialLoginReqBean(uidAndToken.token,
                        uidAndToken.uid, uidAndToken.attach, getDeviceService().getDcDeviceId(), uidAndToken.getLoginType(false),
                        getDeviceService().getDeviceOs(), getDeviceService().getDeviceType())))
                .map(respBean -> toSocialLoginData(longeProvider, longeTourist, respBean))
                .map(loginRespData -> toSocialLoginResult(longeTourist, longeProvider, loginRespData))
                .taskMap(resultInfo -> loginAfterSocial(longeTourist, resultInfo))
                .map(result -> recordLogin(uidAndToken, result))
                .toTask();
    }

    private IUsercenterV4.UsercenterClientSocialLoginRespBean.SocialLoginRespData toSocialLoginData(final String longeProvider,
                                                  final boolean longeTourist,
                                                  IUsercenterV4.UsercenterClientSocialLoginRespBean respBean) {

        // A non-zero code is a server-side failure. The exception carries the info text, the code,
        // the data serialized as JSON, and a context object holding the provider and tourist flag,
        // which is built by an anonymous subclass's initializer block.
        if (respBean.getCode() != 0) {
            throw new ILoginHelper.UserCenterException(respBean.getInfo(), respBean.getCode(), JSON.toJSONString(respBean.getData()),
                    new JSONObject() {
                        {
                            put("longeProvider", longeProvider);
                            put("longeTourist", longeTourist);
                        }
                    });
        }

        return respBean.getData();
    }

    private ILoginHelper.LoginResultInfo toSocialLoginResult(boolean longeTourist,
                                                         String longeProvider,
                                                         IUsercenterV4.UsercenterClientSocialLoginRespBean.SocialLoginRespData loginRespData) {
        // The longe account is saved before the result is built, so it is available to the rest of
        // the app even if the later third-login step fails.
        getLoginService().updateLongeUserInfo(new ILoginService.UserInfo(
                loginRespData.getUid(),
                loginRespData.getLongeToken(),
                longeTourist,
                longeProvider,
                loginRespData.getRefreshToken()));

        // The social result has no attach value, so an empty string is passed; `thirdLogin` later
        // supplies the real attach from its own response.
        return new ILoginHelper.LoginResultInfo(loginRespData.getUid(), loginRespData.getLongeToken(), longeTourist,
                longeProvider, loginRespData.getRefreshToken(), "");
    }

    private ITask<ILoginHelper.LoginResultInfo> loginAfterSocial(boolean longeTourist, ILoginHelper.LoginResultInfo resultInfo) {

        // Feeds the uid, token and attach returned by the social login back in as the credentials
        // of the third login, together with the result's service provider and the caller's tourist
        // flag.
        return thirdLogin(new ISocialLoginService.UidAndToken("100", resultInfo.getUid(), resultInfo.getToken(), resultInfo.getAttach()),
                resultInfo.getServiceProvider(),
                longeTourist);
    }

    /**
     * A pass-through side step: it logs, caches the original social uid and login type with flag
     * 1, and returns `result` unchanged.
     */
    private static ILoginHelper.LoginResultInfo recordLogin(ISocialLoginService.UidAndToken uidAndToken, ILoginHelper.LoginResultInfo result) {
        AKLogger.info("V4 login,uid:" + uidAndToken.uid + ",platform:" + uidAndToken.getLoginType(true));
        DeviceUtil.cacheLoginInfoToLong9Json(uidAndToken.uid, uidAndToken.getLoginType(true), 1);

        return result;
    }

    @Override
    public ITask<ILoginHelper.LoginResultInfo> thirdLogin(final ISocialLoginService.UidAndToken token, final String longeProvider,
                                                       final boolean longeTourist) {
        // The request mirrors the social one but adds an empty string field; its response is
        // checked and mapped by the two methods below.
        return Tasker.from(usercenterService
                .usercenterClientThirdLogin(new IUsercenterV4.UsercenterClientThirdLoginReqBean(token.token, token.uid, token.attach, getDeviceService().getDcDeviceId(),
                        token.getLoginType(false), "", getDeviceService().getDeviceOs(), getDeviceService().getDeviceType())))
                .map(respBean -> toThirdLoginData(longeProvider, longeTourist, respBean))
                .map(resultInfo -> toThirdLoginResult(longeTourist, longeProvider, resultInfo))
                .toTask();
    }


    private IUsercenterV4.UsercenterClientThirdLoginRespBean.ThirdLoginRespData toThirdLoginData(final String longeProvider,
                                                final boolean longeTourist,
                                                IUsercenterV4.UsercenterClientThirdLoginRespBean resultRespBean) {

        // Same failure rule as `toSocialLoginData`: a non-zero code throws with the code, info,
        // serialized data and the provider/tourist context.
        if (resultRespBean.getCode() != 0) {
            throw new ILoginHelper.UserCenterException(resultRespBean.getInfo(), resultRespBean.getCode(),
                    JSON.toJSONString(resultRespBean.getData()), new JSONObject() {
                {
                    put("longeProvider", longeProvider);
                    put("longeTourist", longeTourist);
                }
            });
        }

        return resultRespBean.getData();
    }

    private ILoginHelper.LoginResultInfo toThirdLoginResult(boolean longeTourist, String longeProvider, IUsercenterV4.UsercenterClientThirdLoginRespBean.ThirdLoginRespData respData) {
        // A non-empty user token disconnects push before the new game account is stored; the null
        // check lets this helper work when no push service is present.
        if (!TextUtils.isEmpty(respData.getUserToken()) && getPushService() != null) {
            getPushService().disconnectPush();
        }

        getLoginService().updateGameUserInfo(new ILoginService.UserInfo(
                respData.getUid(),
                respData.getUserToken(),
                longeTourist,
                longeProvider,
                respData.getRefreshToken()));

        // Unlike the social result, this carries the `attach` value from the server response.
        return new ILoginHelper.LoginResultInfo(respData.getUid(), respData.getUserToken(), longeTourist,
                longeProvider, respData.getRefreshToken(), respData.getAttach());
    }

    @Override
    public ITask<Void> uploadAuthInfo(boolean isAdult, int realAge, int realName, ILoginHelper.LoginResultInfo info) {
        // The token comes from a previous login result; `realAge` is converted by
        // `toRetailAuthValue`, and `isAdult` is sent as 1 or 0.
        return Tasker
                .from(usercenterService.usercenterClientSendRetailAuth(new IUsercenterV4.UsercenterClientSendRetailAuthReqBean(info.getToken(),
                        toRetailAuthValue(realAge), realName, isAdult ? 1 : 0)))
                .map(UserCenterLoginHelper::checkRetailAuthResult)
                .map(UserCenterLoginHelper::discardRetailAuthResult)
                .toTask();
    }


    private static IUsercenterV4.UsercenterClientSendRetailAuthRespBean checkRetailAuthResult(IUsercenterV4.UsercenterClientSendRetailAuthRespBean respBean) {

        if (respBean.getCode() != 0) {
            // Any non-zero code fails the task; there is no context object here, only the info
            // text and code.
            throw new ILoginHelper.UserCenterException(respBean.getInfo(), respBean.getCode());
        }

        return respBean;
    }

    /**
     * Drops the checked response so the chain matches the `ITask<Void>` return type.
     */
    private static Void discardRetailAuthResult(IUsercenterV4.UsercenterClientSendRetailAuthRespBean respBean) {

        return null;
    }

}
