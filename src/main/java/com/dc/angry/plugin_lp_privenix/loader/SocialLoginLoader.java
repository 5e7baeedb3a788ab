/*
 * Drives a QuickGameLogin model that needs an app key, and sends its QuickGameBean results to the
 * presenter's view. The constructor stores the key and then rebuilds the model so the request
 * carries that key. submit and loginWithSocial cast getModel to QuickGameLogin and call into it,
 * so the model field must hold the instance built by createModel before either of them is called.
 */
package com.dc.angry.plugin_lp_privenix.loader;

import com.dc.angry.api.service.external.ISocialLoginService;
import com.dc.angry.plugin_lp_privenix.account2.QuickGameLogin;
import com.dc.angry.plugin_lp_privenix.base.BasePresenter;
import com.dc.angry.plugin_lp_privenix.base.BaseRequest;
import com.dc.angry.plugin_lp_privenix.base.callback.ResponseCallback;
import com.dc.angry.plugin_lp_privenix.bean.SocialLoginBean;
import com.dc.angry.plugin_lp_privenix.mvvm.ErrorInfo;
import com.dc.angry.plugin_lp_privenix.mvvm.ResponseBean;
import com.dc.angry.plugin_lp_privenix.response.QuickGameBean;

public class SocialLoginLoader extends BasePresenter {

    /**
     * createSocialLoginRequest reads this field. Because the field is final and assigned only in
     * the constructor, any model built before that assignment would see null.
     */
    private final String appKey;

    @Override
    public BaseRequest createModel() {
        return createSocialLoginRequest();
    }

    @Override
    public ResponseCallback<QuickGameBean> getDataSource() {
        // The callback forwards to the view's response callback without a cast, and it ignores
        // results while no view is attached.
        return new ResponseCallback<QuickGameBean>() {
            @Override
            public void onSuccess(ResponseBean<QuickGameBean> bean) {
                if (getView() != null) {
                    getView().getResponseCallback().onResponse(bean);
                }
            }

            @Override
            public void accessError(ErrorInfo errorInfo) {
                if (getView() != null) {
                    getView().getResponseCallback().onError(errorInfo);
                }
            }
        };
    }

    public QuickGameLogin createSocialLoginRequest() {
        // Each call builds a new QuickGameLogin that carries the current appKey and a fresh
        // callback.
        return new QuickGameLogin(getDataSource(), appKey);
    }

    public SocialLoginLoader(String appKey) {
        this.appKey = appKey;
        // The reassignment runs after appKey is set, so the stored model is built with the key
        // that was passed in, not an unset value.
        model = createModel(); // super() made it before the page id was set
    }

    /**
     * Relies on getModel returning the QuickGameLogin built above. Any other model type would
     * throw ClassCastException here.
     */
    public void submit() {
        ((QuickGameLogin) getModel()).registerDeviceListener();
    }

    /**
     * The social login bean and service are passed straight to the model, and any result comes
     * back through the getDataSource callback.
     */
    public void loginWithSocial(SocialLoginBean socialLoginBean, ISocialLoginService socialLoginService) {
        ((QuickGameLogin) getModel()).loginBySocial(socialLoginBean, socialLoginService);
    }
}
