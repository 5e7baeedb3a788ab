package com.dc.angry.plugin_lp_privenix.bean;

/** A social login the player picked: its user-centre login type, its sign-in service name, icon and account. */
public class SocialLoginBean {
    public String loginType;
    public String sociaType;
    public int sociaIconRes;
    public String email;
    public String accountUid;
    public String attach;
}
