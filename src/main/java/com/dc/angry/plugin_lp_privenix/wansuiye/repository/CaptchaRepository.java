/*
 * Request class typed for String results that only hands its callback to BaseRequest;
 * CaptchaContract declares no methods, so it adds no requests.
 */
package com.dc.angry.plugin_lp_privenix.wansuiye.repository;

import com.dc.angry.plugin_lp_privenix.base.BaseRequest;
import com.dc.angry.plugin_lp_privenix.base.callback.ResponseCallback;
import com.dc.angry.plugin_lp_privenix.wansuiye.contract.CaptchaContract;

/**
 * 注销账号请求
 */

public class CaptchaRepository extends BaseRequest<String> implements CaptchaContract {

    public CaptchaRepository(ResponseCallback<String> listener) {
        super(listener);
    }
}
