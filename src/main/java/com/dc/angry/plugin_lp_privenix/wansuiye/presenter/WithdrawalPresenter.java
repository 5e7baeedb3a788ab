/*
 * Connects a WithdrawCancelTipsDialog to a GameCancellationRequest. verifyCode forwards a code to
 * getCancelInfo, and verifyAccount forwards an account and code to cancelByLongeToken. Both calls
 * share one model and one callback, so the dialog receives both kinds of reply through the same
 * handleResult, with nothing marking which call each reply came from.
 */
package com.dc.angry.plugin_lp_privenix.wansuiye.presenter;

import com.dc.angry.plugin_lp_privenix.account2.GameCancellationRequest;
import com.dc.angry.plugin_lp_privenix.base.BasePresenter;
import com.dc.angry.plugin_lp_privenix.base.BaseRequest;
import com.dc.angry.plugin_lp_privenix.base.callback.ResponseCallback;
import com.dc.angry.plugin_lp_privenix.mvvm.ErrorInfo;
import com.dc.angry.plugin_lp_privenix.mvvm.ResponseBean;
import com.dc.angry.plugin_lp_privenix.response.WithdrawlCancelBean;
import com.dc.angry.plugin_lp_privenix.wansuiye.contract.AccountVerifyApi;
import com.dc.angry.plugin_lp_privenix.wansuiye.dialog.WithdrawCancelTipsDialog;

public class WithdrawalPresenter extends BasePresenter implements AccountVerifyApi {

    @Override
    protected BaseRequest createModel() {
        // Delegates to createWithdrawalModel, which returns the concrete GameCancellationRequest
        // type.
        return createWithdrawalModel();
    }

    @Override
    public ResponseCallback<WithdrawlCancelBean> getDataSource() {
        // Each call makes a new callback. The view is read at delivery time and a null view drops
        // the result. The view must be a WithdrawCancelTipsDialog.
        return new ResponseCallback<WithdrawlCancelBean>() {
            @Override
            public void onSuccess(ResponseBean<WithdrawlCancelBean> data) {
                if (getView() != null) {
                    ((WithdrawCancelTipsDialog)getView()).getResponseCallback().handleResult(data);
                }
            }

            @Override
            public void accessError(ErrorInfo errorInfo) {
                if (getView() != null) {
                    ((WithdrawCancelTipsDialog)getView()).getResponseCallback().handleResult(errorInfo);
                }
            }
        };
    }

    protected GameCancellationRequest createWithdrawalModel() {
        // The request stores this presenter's callback so its replies reach this presenter's view.
        return new GameCancellationRequest(getDataSource());
    }

    /**
     * Passes the code to getCancelInfo, the request method whose name differs from this call's.
     */
    @Override
    public void verifyCode(String code) {
        ((GameCancellationRequest) getModel()).getCancelInfo(code);
    }

    /**
     * The arguments go to cancelByLongeToken in the same order, account then code.
     */
    @Override
    public void verifyAccount(String account, String code) {
        ((GameCancellationRequest) getModel()).cancelByLongeToken(account, code);
    }
}
