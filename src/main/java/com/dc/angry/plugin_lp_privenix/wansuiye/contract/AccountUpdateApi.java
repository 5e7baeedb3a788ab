/*
 * Declares a single call that submits an account, password and captcha for update.
 */
package com.dc.angry.plugin_lp_privenix.wansuiye.contract;

/**
 * 修改账号 执行修改绑定账号
 */

public interface AccountUpdateApi {

    void updateAccount(String account, String password, String captcha);

}
