/*
 * Response whose data holds a phone-login user and an account-login user, each with account, uid,
 * a password-set flag, a login type and a first-time flag, plus a psw_phone_total count.
 */
package com.dc.angry.plugin_lp_privenix.response;

public class AccountTypeBean extends BaseResponseBean<AccountTypeBean.DataEntity> {



  public static class DataEntity {

    public UserInfo phone_user_info;
    public UserInfo account_user_info;
    public int psw_phone_total;
  }

  public static class UserInfo {

    public String account;
    public boolean password_set;
    public String uid;
    public int account_login_type;
    public boolean is_first;
  }
}
