/*
 * Declares email registration with captcha, password and type, plus a captcha request.
 */
package com.dc.angry.plugin_lp_privenix.wansuiye.contract;

public interface EmailRegisterApi {
    // 邮箱-注册
    void registerByEmail(String email, String captcha, String password, String type);

    void getCaptchaForEmail(String email);
}
