/*
 * Connects a PasswordRequest model to a NoPayOrderFragment view for String results. createModel
 * calls createTokenRequest, which builds the request with the callback from getDataSource. That
 * callback forwards each success to the fragment's onResponse and each error to its onError, and
 * both are skipped when getView returns null.
 */
package com.dc.angry.plugin_lp_privenix.loader;

import com.dc.angry.plugin_lp_privenix.account.NoPayOrderFragment;
import com.dc.angry.plugin_lp_privenix.account2.PasswordRequest;
import com.dc.angry.plugin_lp_privenix.base.BasePresenter;
import com.dc.angry.plugin_lp_privenix.base.BaseRequest;
import com.dc.angry.plugin_lp_privenix.base.callback.ResponseCallback;
import com.dc.angry.plugin_lp_privenix.mvvm.ErrorInfo;
import com.dc.angry.plugin_lp_privenix.mvvm.ResponseBean;

public class TokenLoader extends BasePresenter {

    @Override
    public BaseRequest createModel() {
        return createTokenRequest();
    }

    @Override
    public ResponseCallback<String> getDataSource() {
        // A new callback is returned on each call, typed to String to match the payload in the
        // request's ResponseBean.
        return new ResponseCallback<String>() {
            @Override
            public void onSuccess(ResponseBean<String> bean) {
                // Results arriving with no view are discarded. The cast throws ClassCastException
                // if the attached view is not a NoPayOrderFragment.
                if (getView() != null) {
                    ((NoPayOrderFragment) getView()).getResponseCallback().onResponse(bean);
                }
            }

            @Override
            public void accessError(ErrorInfo errorInfo) {
                // Errors reach the fragment only under the same conditions as successes: a
                // non-null view of the expected type.
                if (getView() != null) {
                    ((NoPayOrderFragment) getView()).getResponseCallback().onError(errorInfo);
                }
            }
        };
    }

    public PasswordRequest createTokenRequest() {
        return new PasswordRequest(getDataSource());
    }
}
