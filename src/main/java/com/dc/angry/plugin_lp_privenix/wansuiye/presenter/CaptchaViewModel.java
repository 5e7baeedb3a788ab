/*
 * Builds a CaptchaRepository typed for String results and forwards each success or error to the
 * attached DeleteAccountDialog through handleResult.
 */
package com.dc.angry.plugin_lp_privenix.wansuiye.presenter;

import com.dc.angry.plugin_lp_privenix.base.BasePresenter;
import com.dc.angry.plugin_lp_privenix.base.BaseRequest;
import com.dc.angry.plugin_lp_privenix.base.callback.ResponseCallback;
import com.dc.angry.plugin_lp_privenix.mvvm.ErrorInfo;
import com.dc.angry.plugin_lp_privenix.mvvm.ResponseBean;
import com.dc.angry.plugin_lp_privenix.wansuiye.repository.CaptchaRepository;
import com.dc.angry.plugin_lp_privenix.wansuiye.dialog.DeleteAccountDialog;

/**
 * 注销账号ViewModel
 */

public class CaptchaViewModel extends BasePresenter {

    @Override
    protected BaseRequest createModel() {
        return createCaptchaRepository();
    }

    /**
     * A new callback is made per call. Results are dropped while no view is attached, and the view
     * is cast to DeleteAccountDialog, so any other view type throws ClassCastException on
     * delivery.
     */
    @Override
    public ResponseCallback<String> getDataSource() {
        return new ResponseCallback<String>() {
            @Override
            public void onSuccess(ResponseBean<String> responseBean) {
                if (getView() != null)
                    ((DeleteAccountDialog) getView()).getResponseCallback().handleResult(responseBean);
            }

            @Override
            public void accessError(ErrorInfo errorInfo) {
                if (getView() != null)
                    ((DeleteAccountDialog) getView()).getResponseCallback().handleResult(errorInfo);
            }
        };
    }

    /**
     * The callback is passed in, so the repository's results reach this presenter's view.
     */
    protected CaptchaRepository createCaptchaRepository() {
        return new CaptchaRepository(getDataSource());
    }

}
