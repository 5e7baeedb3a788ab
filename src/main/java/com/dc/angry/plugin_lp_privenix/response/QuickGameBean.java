/*
 * Reply to the quick, social and account logins. Its DataEntity has more fields than the phone
 * reply's: besides the uid, both tokens and the first-login flag, it carries account, userName and
 * password.
 */
package com.dc.angry.plugin_lp_privenix.response;

/** Answer of the quick (device/tourist), social and account logins. */
public class QuickGameBean extends BaseResponseBean<QuickGameBean.DataEntity> {
    /**
     * loginType sits on the bean itself, outside DataEntity, as a public field with no accessors.
     */
    public String loginType;

    /**
     * Filled from the reply's data object. The snake_case setter names decide which keys bind,
     * e.g. setRefresh_token takes refresh_token.
     */
    public static class DataEntity {
        private String uid;
        private String longe_token;
        private String refresh_token;
        private String account;
        private String userName;
        private String password;
        private boolean is_first;

        public String getUid() { return uid; }
        public void setUid(String uid) { this.uid = uid; }
        public String getLonge_token() { return longe_token; }
        public void setLonge_token(String longe_token) { this.longe_token = longe_token; }
        public String getRefresh_token() { return refresh_token; }
        public void setRefresh_token(String refresh_token) { this.refresh_token = refresh_token; }
        public String getAccount() { return account; }
        public void setAccount(String account) { this.account = account; }
        public String getUserName() { return userName; }
        public void setUserName(String userName) { this.userName = userName; }
        public String getPassword() { return password; }
        public void setPassword(String password) { this.password = password; }
        public boolean isIs_first() { return is_first; }
        public void setIs_first(boolean is_first) { this.is_first = is_first; }
    }
}
