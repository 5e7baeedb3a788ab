package com.dc.angry.inner.service.helper.account;

import com.dc.angry.api.bean.service.login.UserInfoData;
import com.dc.angry.api.service.external.ILoginService;
import com.dc.angry.base.arch.AngryVoid;
import com.dc.angry.base.task.ITask;

import java.util.List;

/** The account operations against one user-centre version (v3 or v4). Declared in Java: V3 and V4 differ in the
 *  nullability of {@code bind}'s parameter. */
public interface AccountOperator {
    /** Wires the operator's services; call before anything else. */
    void inject();

    ITask<ILoginService.UserInfo> refreshUserToken();

    ITask<ILoginService.UserInfo> tokenLogin();

    void deleteToken();

    ITask<AngryVoid> bind(String platform);

    ITask<AngryVoid> unBind(String platform);

    ITask<List<String>> getBindingList();

    ITask<ILoginService.UserInfo> registerAccountFromEmail(String email, String captcha, String password, String name,
                                                           String idCard);

    ITask<ILoginService.UserInfo> emailLogin(String email, String password);

    ITask<AngryVoid> getCaptchaFromEmail(String email, int captchaType);

    ITask<AngryVoid> accountBindEmail(String email, String captcha);

    ITask<AngryVoid> changeBindEmail(String email, String captcha, String oldEmail, String oldCaptcha);

    ITask<AngryVoid> resetPasswordByEmail(String email, String captcha, String password, int type);

    ITask<List<String>> getEmailListByDeviceId(String deviceId);

    ITask<Boolean> checkEmailIsBind(String email);

    ITask<UserInfoData> queryUserInfo();

    ITask<AngryVoid> checkOldMailCaptcha(String email, String captcha);

    ITask<AngryVoid> unregisterAccount();

    ITask<AngryVoid> revokeUnregisterAccount();
}
