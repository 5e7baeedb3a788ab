/*
 * Sets up a GameCancellationRequest model whose WithdrawlCancelBean results go to the presenter's
 * view. createModel returns createWithdrawCancelRequest, which builds the request with the
 * callback from getDataSource. The callback uses the view's own getResponseCallback without a
 * cast, forwarding each success or error, and it ignores both when no view is attached.
 */
package com.dc.angry.plugin_lp_privenix.loader;

import com.dc.angry.plugin_lp_privenix.account2.GameCancellationRequest;
import com.dc.angry.plugin_lp_privenix.base.BasePresenter;
import com.dc.angry.plugin_lp_privenix.base.BaseRequest;
import com.dc.angry.plugin_lp_privenix.base.callback.ResponseCallback;
import com.dc.angry.plugin_lp_privenix.mvvm.ErrorInfo;
import com.dc.angry.plugin_lp_privenix.mvvm.ResponseBean;
import com.dc.angry.plugin_lp_privenix.response.WithdrawlCancelBean;

public class WithdrawCancelLoader extends BasePresenter {

    @Override
    public BaseRequest createModel() {
        return createWithdrawCancelRequest();
    }

    @Override
    public ResponseCallback<WithdrawlCancelBean> getDataSource() {
        // Each call returns a new callback instance, typed to WithdrawlCancelBean to match what
        // the request delivers.
        return new ResponseCallback<WithdrawlCancelBean>() {
            @Override
            public void onSuccess(ResponseBean<WithdrawlCancelBean> bean) {
                // With no cast, any attached view type can receive the response. A null view
                // causes the response to be silently dropped.
                if (getView() != null) {
                    getView().getResponseCallback().onResponse(bean);
                }
            }

            @Override
            public void accessError(ErrorInfo errorInfo) {
                // The error path has the same null guard and passes the ErrorInfo to the view's
                // onError.
                if (getView() != null) {
                    getView().getResponseCallback().onError(errorInfo);
                }
            }
        };
    }

    public GameCancellationRequest createWithdrawCancelRequest() {
        return new GameCancellationRequest(getDataSource());
    }

}
