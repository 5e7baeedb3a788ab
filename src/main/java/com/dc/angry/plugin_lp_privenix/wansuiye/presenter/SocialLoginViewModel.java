/*
 * Presenter for third-party login that keeps a login token and builds a QuickGameLogin model from
 * that token and its callback. It forwards socialLogin to loginBySocial and posts QuickGameBean
 * outcomes to the attached DomesticQuickLoginDialog.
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
import com.dc.angry.plugin_lp_privenix.wansuiye.contract.SocialLoginApi;
import com.dc.angry.plugin_lp_privenix.wansuiye.dialog.DomesticQuickLoginDialog;

/**
 * 第三方登录ViewModel
 */

public class SocialLoginViewModel extends BasePresenter implements SocialLoginApi {

    /**
     * Passed to QuickGameLogin when the model is built. It is final, so it stays fixed for the
     * presenter's life.
     */
    private final String loginToken;

    @Override
    protected BaseRequest createModel() {
        return createSocialLoginRepository();
    }

    public SocialLoginViewModel(String loginToken) {
        this.loginToken = loginToken;
        // Fields are assigned only after the superclass constructor returns, so a model built
        // during super() saw loginToken as null. Rebuilding here gives the model the real token.
        model = createModel(); // super() made it before the page id was set
    }

    /**
     * Results are dropped while no view is attached, and the view must be a
     * DomesticQuickLoginDialog.
     */
    @Override
    public ResponseCallback<QuickGameBean> getDataSource() {
        return new ResponseCallback<QuickGameBean>() {
            @Override
            public void onSuccess(ResponseBean<QuickGameBean> responseBean) {
                if (getView() != null)
                    ((DomesticQuickLoginDialog) getView()).getResponseCallback().postResponse(responseBean);
            }

            @Override
            public void accessError(ErrorInfo errorInfo) {
                if (getView() != null)
                    ((DomesticQuickLoginDialog) getView()).getResponseCallback().postError(errorInfo);
            }
        };
    }

    protected QuickGameLogin createSocialLoginRepository() {
        return new QuickGameLogin(getDataSource(), loginToken);
    }

    @Override
    public void socialLogin(SocialLoginBean loginBean, ISocialLoginService service) {
        ((QuickGameLogin) getModel()).loginBySocial(loginBean, service);
    }
}
