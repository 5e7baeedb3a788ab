/*
 * Connects a LoginRequest model to a CheckAccountFragment view. createModel builds the request
 * through createGameAccountRequest, which hands it a new callback from getDataSource. When the
 * request reports back, that callback sends a success result or an error on to the fragment's own
 * response callback, or drops it if no view is attached.
 */
package com.dc.angry.plugin_lp_privenix.loader;

import com.dc.angry.plugin_lp_privenix.account.CheckAccountFragment;
import com.dc.angry.plugin_lp_privenix.account2.LoginRequest;
import com.dc.angry.plugin_lp_privenix.base.BasePresenter;
import com.dc.angry.plugin_lp_privenix.base.BaseRequest;
import com.dc.angry.plugin_lp_privenix.base.callback.ResponseCallback;
import com.dc.angry.plugin_lp_privenix.db.GameAccountBean;
import com.dc.angry.plugin_lp_privenix.mvvm.ErrorInfo;
import com.dc.angry.plugin_lp_privenix.mvvm.ResponseBean;

public class GameAccountLoader extends BasePresenter {

    @Override
    public BaseRequest createModel() {
        return createGameAccountRequest();
    }

    @Override
    public ResponseCallback<GameAccountBean> getDataSource() {
        // A new anonymous callback is returned on every call, so each request built from it holds
        // its own instance rather than sharing one.
        return new ResponseCallback<GameAccountBean>() {
            @Override
            public void onSuccess(ResponseBean<GameAccountBean> bean) {
                // A null view means the result is discarded. An attached view that is not a
                // CheckAccountFragment would throw ClassCastException at the cast.
                if (getView() != null) {
                    ((CheckAccountFragment) getView()).getResponseCallback().onResponse(bean);
                }
            }

            @Override
            public void accessError(ErrorInfo errorInfo) {
                if (getView() != null) {
                    ((CheckAccountFragment) getView()).getResponseCallback().onError(errorInfo);
                }
            }
        };
    }

    /**
     * Public so callers can build an extra LoginRequest wired to the same view-forwarding callback
     * without replacing the presenter's model.
     */
    public LoginRequest createGameAccountRequest() {
        return new LoginRequest(getDataSource());
    }
}
