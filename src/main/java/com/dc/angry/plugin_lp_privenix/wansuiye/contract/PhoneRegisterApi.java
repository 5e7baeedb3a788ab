package com.dc.angry.plugin_lp_privenix.wansuiye.contract;

/*
    手机号注册
 */

public interface PhoneRegisterApi {
    /**
     * 手机号注册 提交注册请求
     */
    void registerByPhone(String phoneNumber, String code);
}
