/*
 * Presenter for account lookup that builds a LoginRequest as its model and relays GameAccountBean
 * results to the attached CheckAccountDialog via handleResult. GameAccountContract declares no
 * methods, so the presenter itself issues no requests.
 */
package com.dc.angry.plugin_lp_privenix.wansuiye.presenter;

import com.dc.angry.plugin_lp_privenix.account2.LoginRequest;
import com.dc.angry.plugin_lp_privenix.base.BasePresenter;
import com.dc.angry.plugin_lp_privenix.base.BaseRequest;
import com.dc.angry.plugin_lp_privenix.base.callback.ResponseCallback;
import com.dc.angry.plugin_lp_privenix.db.GameAccountBean;
import com.dc.angry.plugin_lp_privenix.mvvm.ErrorInfo;
import com.dc.angry.plugin_lp_privenix.mvvm.ResponseBean;
import com.dc.angry.plugin_lp_privenix.wansuiye.contract.GameAccountContract;
import com.dc.angry.plugin_lp_privenix.wansuiye.dialog.CheckAccountDialog;

/**
 * 游戏账号ViewModel
 */

public class GameAccountViewModel extends BasePresenter implements GameAccountContract {

    @Override
    protected BaseRequest createModel() {
        return createGameAccountRepository();
    }

    /**
     * Both paths drop the result when no view is attached and cast the view to CheckAccountDialog,
     * so the attached view must be of that type or delivery throws.
     */
    @Override
    public ResponseCallback<GameAccountBean> getDataSource() {
        return new ResponseCallback<GameAccountBean>() {
            @Override
            public void onSuccess(ResponseBean<GameAccountBean> responseBean) {
                if (getView() != null)
                    ((CheckAccountDialog) getView()).getResponseCallback().handleResult(responseBean);
            }

            @Override
            public void accessError(ErrorInfo errorInfo) {
                if (getView() != null)
                    ((CheckAccountDialog) getView()).getResponseCallback().handleResult(errorInfo);
            }
        };
    }

    protected LoginRequest createGameAccountRepository() {
        return new LoginRequest(getDataSource());
    }

}
