/*
 * Extends the envelope with what the user centre reports about an entered account: a numeric login
 * type, whether a password is set, and whether the account is invalid.
 */
package com.dc.angry.plugin_lp_privenix.response;

/** Answer of GetAccountLoginType. */
public class UserNameCheckBean extends BaseResponseBean<UserNameCheckBean.DataEntity> {
    /**
     * If the reply leaves out a field, the booleans stay false and the int stays 0, the Java
     * defaults for these primitive fields.
     */
    public static class DataEntity {
        private int account_login_type;
        private boolean password_set;
        private boolean is_invalid_account;

        public int getAccount_login_type() { return account_login_type; }
        public void setAccount_login_type(int account_login_type) { this.account_login_type = account_login_type; }
        public boolean isPassword_set() { return password_set; }
        public void setPassword_set(boolean password_set) { this.password_set = password_set; }
        public boolean isIs_invalid_account() { return is_invalid_account; }
        public void setIs_invalid_account(boolean is_invalid_account) { this.is_invalid_account = is_invalid_account; }
    }
}
