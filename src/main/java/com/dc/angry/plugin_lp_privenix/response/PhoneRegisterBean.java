/*
 * Reply to a phone login or registration. Its data holds a DataEntity with the uid, both tokens
 * and a first-login flag. The entered values sit on the bean itself, outside data.
 */
package com.dc.angry.plugin_lp_privenix.response;

/** Answer of the phone logins and registers; keeps the phone and code the user typed. */
public class PhoneRegisterBean extends BaseResponseBean<PhoneRegisterBean.DataEntity> {
    /**
     * Unlike captcha and phone, password is a public field with no accessors, so it is set and
     * read directly.
     */
    public String password;
    private String captcha;
    private String phone;

    public String getCaptcha() { return captcha; }
    public void setCaptcha(String captcha) { this.captcha = captcha; }
    public String getPhone() { return phone; }
    public void setPhone(String phone) { this.phone = phone; }

    /**
     * Bound from the reply's data object. Property names come from the setters, so setLonge_token
     * binds the key longe_token, and renaming a setter changes which key it binds.
     */
    public static class DataEntity {
        private String uid;
        private String longe_token;
        private String refresh_token;
        private boolean is_first;

        public String getUid() { return uid; }
        public void setUid(String uid) { this.uid = uid; }
        public String getLonge_token() { return longe_token; }
        public void setLonge_token(String longe_token) { this.longe_token = longe_token; }
        public String getRefresh_token() { return refresh_token; }
        public void setRefresh_token(String refresh_token) { this.refresh_token = refresh_token; }
        public boolean isIs_first() { return is_first; }
        public void setIs_first(boolean is_first) { this.is_first = is_first; }
    }
}
