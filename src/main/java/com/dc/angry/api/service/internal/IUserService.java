package com.dc.angry.api.service.internal;

import com.dc.angry.api.service.external.ILoginService;

/** The logged-in users (game user and "longe" user-centre user) and the gateway token. */
public interface IUserService {
    boolean isGameUserLogin();

    boolean isLongeUserLogin();

    boolean isCurrentUnregisterUser();

    ILoginService.UserInfo getGameUserInfo();

    ILoginService.UserInfo getLongeUserInfo();

    void updateGameUserInfo(ILoginService.UserInfo userInfo);

    void updateLongeUserInfo(ILoginService.UserInfo userInfo);

    String getLongeToken();

    String getUserId();

    String getGWToken();

    void updateGWToken(String token);

    void cleanUserCache();

    UnregisterUserInfo getUnregisterUserInfo();

    /** @param info {@code null} clears it */
    void updateUnregisterUserInfo(UnregisterUserInfo info);

    /** A user whose account is being unregistered (user-centre code 389). */
    class UnregisterUserInfo {
        private final String token;
        private final String provider;
        private final boolean isTourist;

        public UnregisterUserInfo(String token, String provider, boolean isTourist) {
            this.token = token;
            this.provider = provider;
            this.isTourist = isTourist;
        }

        public String getToken() {
            return token;
        }

        public String getProvider() {
            return provider;
        }

        public boolean isTourist() {
            return isTourist;
        }
    }
}
