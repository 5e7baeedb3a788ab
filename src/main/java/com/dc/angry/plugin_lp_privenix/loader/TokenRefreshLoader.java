/*
 * Links an IdentityBindRequest model to an IdVerificationFragment view. createModel delegates to
 * createTokenRefreshRequest, which passes the callback from getDataSource into the request. When
 * the request completes, that callback checks for an attached view and hands the String response,
 * or the error, to the fragment's response callback.
 */
package com.dc.angry.plugin_lp_privenix.loader;

import com.dc.angry.plugin_lp_privenix.account.IdVerificationFragment;
import com.dc.angry.plugin_lp_privenix.account2.IdentityBindRequest;
import com.dc.angry.plugin_lp_privenix.base.BasePresenter;
import com.dc.angry.plugin_lp_privenix.base.BaseRequest;
import com.dc.angry.plugin_lp_privenix.base.callback.ResponseCallback;
import com.dc.angry.plugin_lp_privenix.mvvm.ErrorInfo;
import com.dc.angry.plugin_lp_privenix.mvvm.ResponseBean;

public class TokenRefreshLoader extends BasePresenter {

    @Override
    public BaseRequest createModel() {
        return createTokenRefreshRequest();
    }

    @Override
    public ResponseCallback<String> getDataSource() {
        // Each call yields a separate callback object. The callback keeps no state and reads the
        // view at delivery time.
        return new ResponseCallback<String>() {
            @Override
            public void onSuccess(ResponseBean<String> bean) {
                // The null check means a result is dropped if the fragment has gone. An attached
                // view that is not an IdVerificationFragment fails the cast with
                // ClassCastException.
                if (getView() != null) {
                    ((IdVerificationFragment) getView()).getResponseCallback().onResponse(bean);
                }
            }

            @Override
            public void accessError(ErrorInfo errorInfo) {
                // The error branch applies the same check and cast before calling onError.
                if (getView() != null) {
                    ((IdVerificationFragment) getView()).getResponseCallback().onError(errorInfo);
                }
            }
        };
    }

    public IdentityBindRequest createTokenRefreshRequest() {
        return new IdentityBindRequest(getDataSource());
    }
}
