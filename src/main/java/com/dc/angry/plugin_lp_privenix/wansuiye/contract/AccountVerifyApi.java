/*
 * Declares two verification calls, taking an account with password, or a reset token.
 */
package com.dc.angry.plugin_lp_privenix.wansuiye.contract;

public interface AccountVerifyApi {
    // 验证账号
    void verifyAccount(String newAccount, String password);

    void verifyCode(String resetToken);
}
