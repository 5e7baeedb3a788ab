/*
 * Listener for login and logout; onLogin carries an immutable AccessToken and onLogout only an
 * int.
 */
package com.dc.angry.base.proxy;

public interface IUserStateListener {
    void onLogin(AccessToken token);

    void onLogout(int type);

    /**
     * All six fields are final and set once by the constructor.
     */
    class AccessToken {
        private final String uid;
        private final String token;
        /**
         * refreshToken and extra are stored but have no getters, so code outside this class cannot
         * read them.
         */
        private final String refreshToken;
        private final String extra;
        private final String loginType;
        private final boolean isTourist;

        public AccessToken(String uid, String token, String refreshToken, String extra, String loginType, boolean isTourist) {
            this.uid = uid;
            this.token = token;
            this.refreshToken = refreshToken;
            this.extra = extra;
            this.loginType = loginType;
            this.isTourist = isTourist;
        }

        public String getUid() {
            return uid;
        }

        public String getToken() {
            return token;
        }

        public String getLoginType() {
            return loginType;
        }

        public boolean isTourist() {
            return isTourist;
        }
    }
}
