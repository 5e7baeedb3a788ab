/*
 * Declares one callback receiving a SocialLoginBean together with an ISocialLoginService instance.
 */
package com.dc.angry.plugin_lp_privenix.wansuiye.contract;

import com.dc.angry.api.service.external.ISocialLoginService;
import com.dc.angry.plugin_lp_privenix.bean.SocialLoginBean;

public interface SocialLoginCallback {

    void onSocialLogin(SocialLoginBean bean, ISocialLoginService iss);
}
