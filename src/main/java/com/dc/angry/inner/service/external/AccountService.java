/*
 * Account service whose public methods each delegate to one AccountOperator, which is chosen and
 * injected on first use. The lifecycle callbacks do nothing. The provider's binder sets
 * mLoginHelper, and the helper's answer at the first operator call fixes the operator for this
 * instance's lifetime, because the field is never reset.
 */
package com.dc.angry.inner.service.external;

import com.dc.angry.api.bean.service.login.UserInfoData;
import com.dc.angry.api.service.IServiceLifecycle;
import com.dc.angry.api.service.external.IAccountService;
import com.dc.angry.api.service.external.ILoginService;
import com.dc.angry.api.service.helper.ILoginHelper;
import com.dc.angry.base.arch.AngryVoid;
import com.dc.angry.base.task.ITask;
import com.dc.angry.inner.service.helper.account.AccountOperator;
import com.dc.angry.inner.service.helper.account.AccountOperatorV3;
import com.dc.angry.inner.service.helper.account.AccountOperatorV4;

import java.util.List;

/**
 * The game's account operations (token login, social bind/unbind, e-mail account, unregister). Each goes to the
 * operator of the user centre in use: v4 when {@link ILoginHelper#isV4UserCenter()}, else v3.
 */
public class AccountService implements IAccountService, IServiceLifecycle<Object> {

    /**
     * Package-private so the provider can assign it directly. If it is still null at the first
     * operator call, v4 is chosen.
     */
    ILoginHelper mLoginHelper;

    /**
     * Read and written only inside the synchronized operator(). It stays null until the first
     * account call.
     */
    private AccountOperator operator;

    @Override
    public void onServiceLoad(Object config) {
    }

    @Override
    public void onServiceStart() {
    }

    @Override
    public void onServiceUnload() {
    }

    /**
     * Synchronized so that concurrent first calls build only one operator. Examples: a null
     * mLoginHelper gives AccountOperatorV4, and isV4UserCenter false gives AccountOperatorV3.
     * Later changes to the helper are ignored.
     */
    private synchronized AccountOperator operator() {
        if (operator == null) {
            AccountOperator created = mLoginHelper == null || mLoginHelper.isV4UserCenter()
                ? new AccountOperatorV4() : new AccountOperatorV3();
            // inject runs before the field is set, so no caller ever gets an operator that has not
            // been injected. If inject throws, operator stays null and the next call tries again.
            created.inject();
            operator = created;
        }
        return operator;
    }

    /**
     * The operator is looked up on every call, but after the first call it is the same cached
     * instance.
     */
    public ITask<ILoginService.UserInfo> refreshUserToken() {
        return operator().refreshUserToken();
    }

    public ITask<ILoginService.UserInfo> tokenLogin() {
        return operator().tokenLogin();
    }

    public void deleteToken() {
        operator().deleteToken();
    }

    public ITask<AngryVoid> bind(String platform) {
        return operator().bind(platform);
    }

    public ITask<AngryVoid> unBind(String platform) {
        return operator().unBind(platform);
    }

    public ITask<List<String>> getBindingList() {
        return operator().getBindingList();
    }

    public ITask<ILoginService.UserInfo> registerAccountFromEmail(String email, String captcha, String password,
                                                                  String name, String idCard) {
        return operator().registerAccountFromEmail(email, captcha, password, name, idCard);
    }

    public ITask<ILoginService.UserInfo> emailLogin(String email, String password) {
        return operator().emailLogin(email, password);
    }

    /**
     * captchaType is passed through as is; its values are for the operator to interpret.
     */
    public ITask<AngryVoid> getCaptchaFromEmail(String email, int captchaType) {
        return operator().getCaptchaFromEmail(email, captchaType);
    }

    public ITask<AngryVoid> accountBindEmail(String email, String captcha) {
        return operator().accountBindEmail(email, captcha);
    }

    public ITask<AngryVoid> changeBindEmail(String email, String captcha, String oldEmail, String oldCaptcha) {
        return operator().changeBindEmail(email, captcha, oldEmail, oldCaptcha);
    }

    public ITask<AngryVoid> resetPasswordByEmail(String email, String captcha, String password, int type) {
        return operator().resetPasswordByEmail(email, captcha, password, type);
    }

    public ITask<List<String>> getEmailListByDeviceId(String deviceId) {
        return operator().getEmailListByDeviceId(deviceId);
    }

    public ITask<Boolean> checkEmailIsBind(String email) {
        return operator().checkEmailIsBind(email);
    }

    public ITask<UserInfoData> queryUserInfo() {
        return operator().queryUserInfo();
    }

    public ITask<AngryVoid> checkOldMailCaptcha(String email, String captcha) {
        return operator().checkOldMailCaptcha(email, captcha);
    }

    public ITask<AngryVoid> unregisterAccount() {
        return operator().unregisterAccount();
    }

    public ITask<AngryVoid> revokeUnregisterAccount() {
        return operator().revokeUnregisterAccount();
    }
}
