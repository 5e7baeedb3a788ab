package com.dc.angry.plugin_lp_privenix.wansuiye.contract;

import com.dc.angry.api.service.external.ISocialLoginService;
import com.dc.angry.plugin_lp_privenix.bean.SocialLoginBean;

/**
 * 第三方登录
 */

public interface SocialLoginApi {

    // 第三方登录
    void socialLogin(SocialLoginBean loginBean, ISocialLoginService service);
}
