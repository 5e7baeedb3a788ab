/*
 * Connects an OverseasQuickLoginDialog to a QuickGameLogin built with a session token. The
 * constructor stores the token first and then rebuilds the model, so the stored QuickGameLogin
 * carries it. A social login result is passed to loginBySocial, and a cancelled social login
 * triggers registerDeviceListener. Replies return through the callback from getDataSource to the
 * dialog's response callback.
 */
package com.dc.angry.plugin_lp_privenix.wansuiye.presenter;

import com.dc.angry.api.service.external.ISocialLoginService;
import com.dc.angry.plugin_lp_privenix.account2.QuickGameLogin;
import com.dc.angry.plugin_lp_privenix.base.BasePresenter;
import com.dc.angry.plugin_lp_privenix.base.BaseRequest;
import com.dc.angry.plugin_lp_privenix.base.callback.ResponseCallback;
import com.dc.angry.plugin_lp_privenix.bean.SocialLoginBean;
import com.dc.angry.plugin_lp_privenix.mvvm.ErrorInfo;
import com.dc.angry.plugin_lp_privenix.mvvm.ResponseBean;
import com.dc.angry.plugin_lp_privenix.response.QuickGameBean;
import com.dc.angry.plugin_lp_privenix.wansuiye.contract.SocialLoginListener;
import com.dc.angry.plugin_lp_privenix.wansuiye.dialog.OverseasQuickLoginDialog;

public class SocialBindPresenter extends BasePresenter implements SocialLoginListener {

    /**
     * Passed to each QuickGameLogin that createSocialLoginModel builds. Final, so it is fixed for
     * the presenter's lifetime.
     */
    private final String sessionToken;
    @Override
    protected BaseRequest createModel() {
        // Called again from the constructor, so the token field must already be set by the time
        // this runs there.
        return createSocialLoginModel();
    }

    public SocialBindPresenter(String sessionToken) {
        this.sessionToken = sessionToken;
        // This line runs after sessionToken is assigned, so the stored model receives the real
        // token. Any model built during super() would have seen the field still null, because Java
        // has not yet run the subclass constructor body at that point.
        model = createModel(); // super() made it before the page id was set
    }

    @Override
    public ResponseCallback<QuickGameBean> getDataSource() {
        // A new callback per call. The view is checked at delivery, and nothing happens if it is
        // null. The view must be an OverseasQuickLoginDialog.
        return new ResponseCallback<QuickGameBean>() {
            @Override
            public void onSuccess(ResponseBean<QuickGameBean> data) {
                if (getView() != null) {
                    ((OverseasQuickLoginDialog)getView()).getResponseCallback().handleResult(data);
                }
            }

            @Override
            public void accessError(ErrorInfo errorInfo) {
                if (getView() != null) {
                    ((OverseasQuickLoginDialog)getView()).getResponseCallback().handleResult(errorInfo);
                }
            }
        };
    }

    protected QuickGameLogin createSocialLoginModel() {
        // Both the callback and the token are passed in, so the request replies to this
        // presenter's view and uses this presenter's token.
        return new QuickGameLogin(getDataSource(), sessionToken);
    }

    /**
     * A cancelled social login does not end the flow here; it calls registerDeviceListener on the
     * same QuickGameLogin.
     */
    @Override
    public void onSocialCancel() {
        ((QuickGameLogin) getModel()).registerDeviceListener();
    }

    /**
     * Both the bean and the service go to loginBySocial unchanged. The reply comes back through
     * the shared callback.
     */
    @Override
    public void onSocialResult(SocialLoginBean socialLoginBean, ISocialLoginService loginService) {
        ((QuickGameLogin) getModel()).loginBySocial(socialLoginBean, loginService);
    }
}
