/*
 * Runs block-status queries for users and devices and hands each outcome to the attached
 * AccountBlockedDialog. createModel builds an AccountLimitRepository wired to the callback from
 * getDataSource, and the two query methods cast getModel() back to that repository and pass their
 * argument straight through. Results flow from repository to callback to the dialog's response
 * callback via handleResult, for success and error alike.
 */
package com.dc.angry.plugin_lp_privenix.wansuiye.presenter;

import com.dc.angry.plugin_lp_privenix.base.BasePresenter;
import com.dc.angry.plugin_lp_privenix.base.BaseRequest;
import com.dc.angry.plugin_lp_privenix.base.callback.ResponseCallback;
import com.dc.angry.plugin_lp_privenix.mvvm.ErrorInfo;
import com.dc.angry.plugin_lp_privenix.mvvm.ResponseBean;
import com.dc.angry.plugin_lp_privenix.wansuiye.contract.AccountLimitApi;
import com.dc.angry.plugin_lp_privenix.wansuiye.repository.AccountLimitRepository;
import com.dc.angry.plugin_lp_privenix.wansuiye.bean.WSYAccountBlockedBean;
import com.dc.angry.plugin_lp_privenix.wansuiye.dialog.AccountBlockedDialog;

/**
 * 封停状态ViewModel
 */

public class AccountLimitViewModel extends BasePresenter implements AccountLimitApi {

    @Override
    protected BaseRequest createModel() {
        return createAccountLimitRepository();
    }

    /**
     * Each call returns a new callback. Both paths drop the result silently when no view is
     * attached, and both cast the view to AccountBlockedDialog, so any other view type fails with
     * ClassCastException on delivery.
     */
    @Override
    public ResponseCallback<WSYAccountBlockedBean> getDataSource() {
        return new ResponseCallback<WSYAccountBlockedBean>() {
            @Override
            public void onSuccess(ResponseBean<WSYAccountBlockedBean> responseBean) {
                if (getView() != null)
                    ((AccountBlockedDialog) getView()).getResponseCallback().handleResult(responseBean);
            }

            @Override
            public void accessError(ErrorInfo errorInfo) {
                if (getView() != null)
                    ((AccountBlockedDialog) getView()).getResponseCallback().handleResult(errorInfo);
            }
        };
    }

    protected AccountLimitRepository createAccountLimitRepository() {
        return new AccountLimitRepository(getDataSource());
    }

    @Override
    public void queryUserLimit(String longeToken) {
        ((AccountLimitRepository) getModel()).queryUserLimit(longeToken);
    }

    @Override
    public void queryDeviceLimit(String deviceId) {
        ((AccountLimitRepository) getModel()).queryDeviceLimit(deviceId);
    }
}
