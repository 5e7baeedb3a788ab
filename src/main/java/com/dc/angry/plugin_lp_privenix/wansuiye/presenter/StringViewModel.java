/*
 * Builds a TextRequest typed for String results and posts each success or error to the attached
 * AddictionTipsDialog through postResponse or postError.
 */
package com.dc.angry.plugin_lp_privenix.wansuiye.presenter;

import com.dc.angry.plugin_lp_privenix.account2.TextRequest;
import com.dc.angry.plugin_lp_privenix.base.BasePresenter;
import com.dc.angry.plugin_lp_privenix.base.BaseRequest;
import com.dc.angry.plugin_lp_privenix.base.callback.ResponseCallback;
import com.dc.angry.plugin_lp_privenix.mvvm.ErrorInfo;
import com.dc.angry.plugin_lp_privenix.mvvm.ResponseBean;
import com.dc.angry.plugin_lp_privenix.wansuiye.dialog.AddictionTipsDialog;

/**
 * 防沉迷提示
 */

public class StringViewModel extends BasePresenter {

    @Override
    protected BaseRequest createModel() {
        return createStringRepository();
    }

    /**
     * Makes a fresh callback per call. Results are dropped when no view is attached, and a view
     * that is not an AddictionTipsDialog fails the cast.
     */
    @Override
    public ResponseCallback<String> getDataSource() {
        return new ResponseCallback<String>() {
            @Override
            public void onSuccess(ResponseBean<String> responseBean) {
                if (getView() != null)
                    ((AddictionTipsDialog) getView()).getResponseCallback().postResponse(responseBean);
            }

            @Override
            public void accessError(ErrorInfo errorInfo) {
                if (getView() != null)
                    ((AddictionTipsDialog) getView()).getResponseCallback().postError(errorInfo);
            }
        };
    }

    /**
     * The callback is passed in so TextRequest can report back to this presenter's view.
     */
    protected TextRequest createStringRepository() {
        return new TextRequest(getDataSource());
    }

}
