/*
 * Declares four phone calls, which PhoneCaptchaViewModel maps onto four different PhoneLogin
 * requests.
 */
package com.dc.angry.plugin_lp_privenix.wansuiye.contract;

public interface PhoneCaptchaApi {
    void bindPhone(String phone, String captcha);

    void getCaptcha(String phone);

    void checkPhone(String phone);

    void sendPhoneCode(String phone);
}
