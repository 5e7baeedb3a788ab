/*
 * Presenter for the cancellation-tips step that builds a CancellationTipsRepository around its own
 * callback. It relays success and error results to the attached view through handleResult, and
 * declares no request methods of its own.
 */
package com.dc.angry.plugin_lp_privenix.wansuiye.presenter;

import com.dc.angry.plugin_lp_privenix.base.BasePresenter;
import com.dc.angry.plugin_lp_privenix.base.BaseRequest;
import com.dc.angry.plugin_lp_privenix.base.callback.ResponseCallback;
import com.dc.angry.plugin_lp_privenix.mvvm.ErrorInfo;
import com.dc.angry.plugin_lp_privenix.mvvm.ResponseBean;
import com.dc.angry.plugin_lp_privenix.wansuiye.bean.WSYCancellationTipsBean;
import com.dc.angry.plugin_lp_privenix.wansuiye.repository.CancellationTipsRepository;
import com.dc.angry.plugin_lp_privenix.wansuiye.dialog.CaptchaBaseView;

/**
 * 注销提示ViewModel
 */

public class CancellationTipsViewModel extends BasePresenter {

    @Override
    protected BaseRequest createModel() {
        return createCancellationTipsRepository();
    }

    /**
     * Both paths skip delivery when no view is attached and cast the view to CaptchaBaseView, so
     * this presenter works only with views of that type; any other view throws ClassCastException.
     */
    @Override
    public ResponseCallback<WSYCancellationTipsBean> getDataSource() {
        return new ResponseCallback<WSYCancellationTipsBean>() {
            @Override
            public void onSuccess(ResponseBean<WSYCancellationTipsBean> responseBean) {
                if (getView() != null)
                    ((CaptchaBaseView) getView()).getResponseCallback().handleResult(responseBean);
            }

            @Override
            public void accessError(ErrorInfo errorInfo) {
                if (getView() != null)
                    ((CaptchaBaseView) getView()).getResponseCallback().handleResult(errorInfo);
            }
        };
    }

    protected CancellationTipsRepository createCancellationTipsRepository() {
        return new CancellationTipsRepository(getDataSource());
    }

}
