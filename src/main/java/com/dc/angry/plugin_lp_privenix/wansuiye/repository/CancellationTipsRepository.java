/*
 * Request class for cancellation tips that only passes its callback to BaseRequest; it declares no
 * requests, and CancellationTipsContract adds none.
 */
package com.dc.angry.plugin_lp_privenix.wansuiye.repository;

import com.dc.angry.plugin_lp_privenix.base.BaseRequest;
import com.dc.angry.plugin_lp_privenix.base.callback.ResponseCallback;
import com.dc.angry.plugin_lp_privenix.wansuiye.contract.CancellationTipsContract;
import com.dc.angry.plugin_lp_privenix.wansuiye.bean.WSYCancellationTipsBean;

/**
 * 注销提示请求
 */

public class CancellationTipsRepository extends BaseRequest<WSYCancellationTipsBean> implements CancellationTipsContract {

    public CancellationTipsRepository(ResponseCallback<WSYCancellationTipsBean> listener) {
        super(listener);
    }
}
