/*
 * Declares a two-outcome listener for third-party login: a result carrying the bean and service,
 * or a cancel with no data.
 */
package com.dc.angry.plugin_lp_privenix.wansuiye.contract;

import com.dc.angry.api.service.external.ISocialLoginService;
import com.dc.angry.plugin_lp_privenix.bean.SocialLoginBean;

/**
 * 三方登录回调
 */

public interface SocialLoginListener {

    void onSocialResult(SocialLoginBean bean, ISocialLoginService iss);

    void onSocialCancel();
}
