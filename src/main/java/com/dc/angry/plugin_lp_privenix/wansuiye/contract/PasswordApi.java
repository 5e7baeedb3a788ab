package com.dc.angry.plugin_lp_privenix.wansuiye.contract;

/**
 * Like the other contracts this is void, and the outcome reaches the view through the presenter's
 * callback.
 */
public interface PasswordApi {

    /**
     * 修改账号密码
     *
     * @param password 输入的密码
     */
    void changePassword(String password, String code);

}
