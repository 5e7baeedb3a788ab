/*
 * Presenter whose model is a LoginRequest2: each QuickGameApi call is forwarded to a LoginRequest2
 * request, and the QuickGameBean outcome is posted to the attached view. It is the only presenter
 * here that calls getResponseCallback on the view without a cast, so it needs no specific dialog
 * class.
 */
package com.dc.angry.plugin_lp_privenix.wansuiye.presenter;

import com.dc.angry.plugin_lp_privenix.account2.LoginRequest2;
import com.dc.angry.plugin_lp_privenix.base.BasePresenter;
import com.dc.angry.plugin_lp_privenix.base.BaseRequest;
import com.dc.angry.plugin_lp_privenix.base.callback.ResponseCallback;
import com.dc.angry.plugin_lp_privenix.mvvm.ErrorInfo;
import com.dc.angry.plugin_lp_privenix.mvvm.ResponseBean;
import com.dc.angry.plugin_lp_privenix.response.QuickGameBean;
import com.dc.angry.plugin_lp_privenix.wansuiye.contract.QuickGameApi;

/**
 * 游戏快速登录
 */

public class QuickGameViewModel extends BasePresenter implements QuickGameApi {

    @Override
    protected BaseRequest createModel() {
        return createQuickGameRepository();
    }

    @Override
    public ResponseCallback<QuickGameBean> getDataSource() {
        return new ResponseCallback<QuickGameBean>() {
            @Override
            public void onSuccess(ResponseBean<QuickGameBean> responseBean) {
                if (getView() != null)
                    getView().getResponseCallback().postResponse(responseBean);
            }

            @Override
            public void accessError(ErrorInfo errorInfo) {
                if (getView() != null)
                    getView().getResponseCallback().postError(errorInfo);
            }
        };
    }

    protected LoginRequest2 createQuickGameRepository() {
        return new LoginRequest2(getDataSource());
    }

    /**
     * Forwards the token and channel unchanged to checkAccountLoginType.
     */
    @Override
    public void submitGameEvent(String preLongToken, int loginChannel) {
        ((LoginRequest2) getModel()).checkAccountLoginType(preLongToken, loginChannel);
    }

    /**
     * Forwards the token, game id and role id to loginByAccount in the same order.
     */
    @Override
    public void submitGameOrder(String userLongeToken, String gameId, String roleId) {
        ((LoginRequest2) getModel()).loginByAccount(userLongeToken, gameId, roleId);
    }

    /**
     * Forwards role level, service id and attach info as the three arguments of loginByPhone.
     */
    @Override
    public void submitGameStatus(String roleLevel, String serviceId, String attachInfo) {
        ((LoginRequest2) getModel()).loginByPhone(roleLevel, serviceId, attachInfo);
    }
}
