/*
 * Mutable holder for the legacy account rows plus loginPlatform and thirdUid, each with a plain
 * getter and setter.
 */
package com.dc.angry.plugin_lp_privenix.bean;

import java.util.List;

/** The legacy account cache (app_data/longe9.json): [account, login type(, "2" for a device account)] rows. */
public class OldAccountBean {
    /**
     * Null until set; nothing here creates an empty list.
     */
    private List<List<String>> accounts;
    private String loginPlatform;
    private String thirdUid;

    public List<List<String>> getAccounts() { return accounts; }
    public void setAccounts(List<List<String>> accounts) { this.accounts = accounts; }
    public String getLoginPlatform() { return loginPlatform; }
    public void setLoginPlatform(String loginPlatform) { this.loginPlatform = loginPlatform; }
    public String getThirdUid() { return thirdUid; }
    public void setThirdUid(String thirdUid) { this.thirdUid = thirdUid; }
}
