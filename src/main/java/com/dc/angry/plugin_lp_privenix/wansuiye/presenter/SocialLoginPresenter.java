/*
 * Connects a MoreLoginDialog to a QuickGameLogin built with a session token. The constructor sets
 * the token before rebuilding the model, so the stored request carries it. onSocialLogin passes
 * the social login bean and service to loginBySocial. Replies return through the callback from
 * getDataSource, which hands them to the dialog's response callback.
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
import com.dc.angry.plugin_lp_privenix.wansuiye.contract.SocialLoginCallback;
import com.dc.angry.plugin_lp_privenix.wansuiye.dialog.MoreLoginDialog;

public class SocialLoginPresenter extends BasePresenter implements SocialLoginCallback {

    /**
     * Given to each QuickGameLogin built here. It is final and assigned only in the constructor.
     */
    private final String sessionToken;
    @Override
    protected BaseRequest createModel() {
        // Also invoked from the constructor after the token is stored. Calling it before the
        // assignment would pass null.
        return createSocialLoginModel();
    }

    public SocialLoginPresenter(String sessionToken) {
        this.sessionToken = sessionToken;
        // Placed after the field assignment so the request gets the real sessionToken. During
        // super(), the final field still holds null because the subclass constructor body has not
        // run.
        model = createModel(); // super() made it before the page id was set
    }

    @Override
    public ResponseCallback<QuickGameBean> getDataSource() {
        // Builds a new callback each call. getView() is read when a result arrives, and the result
        // is dropped if it is null. The view must be a MoreLoginDialog or the cast throws.
        return new ResponseCallback<QuickGameBean>() {
            @Override
            public void onSuccess(ResponseBean<QuickGameBean> data) {
                if (getView() != null) {
                    ((MoreLoginDialog)getView()).getResponseCallback().handleResult(data);
                }
            }

            @Override
            public void accessError(ErrorInfo errorInfo) {
                if (getView() != null) {
                    ((MoreLoginDialog)getView()).getResponseCallback().handleResult(errorInfo);
                }
            }
        };
    }

    protected QuickGameLogin createSocialLoginModel() {
        // Hands over both the callback and the token, so the request reports to this presenter's
        // view using this presenter's token.
        return new QuickGameLogin(getDataSource(), sessionToken);
    }

    /**
     * Forwards both arguments unchanged to loginBySocial. The result or error comes back through
     * the callback above.
     */
    @Override
    public void onSocialLogin(SocialLoginBean socialLoginBean, ISocialLoginService loginService) {
        ((QuickGameLogin) getModel()).loginBySocial(socialLoginBean, loginService);
    }


}
