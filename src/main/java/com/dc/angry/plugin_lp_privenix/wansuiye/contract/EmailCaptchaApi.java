/*
 * Declares five email calls (bind, verify, captcha request, password reset and code send), all
 * void and taking plain string arguments.
 */
package com.dc.angry.plugin_lp_privenix.wansuiye.contract;

public interface EmailCaptchaApi {
    void bindEmail(String email, String captcha, String resetToken);

    void verifyEmail(String newEmail, String verifyCode, String emailCode);

    void getCaptcha(String email);

    void resetPassword(String email, String code);

    void sendEmailCode(String email, String type);

}
