/* STAND-IN for the Facebook SDK (com.facebook): AccessToken, the current one kept in memory; refresh answers the current token. */
package com.facebook;

public final class AccessToken {
    static AccessToken current;
    private final String token, userId;

    public AccessToken(String token, String userId) {
        this.token = token;
        this.userId = userId;
    }

    public String getToken() { return token; }
    public String getUserId() { return userId; }

    public static void setCurrentAccessToken(AccessToken token) {
        current = token;
    }

    public static AccessToken getCurrentAccessToken() {
        return current;
    }

    public static void refreshCurrentAccessTokenAsync(AccessTokenRefreshCallback callback) {
        // Answers at once with the unchanged current token; the SDK refreshes it over the network
        // and calls back later.
        if (current == null) callback.OnTokenRefreshFailed(new FacebookException("No current access token"));
        else callback.OnTokenRefreshed(current);
    }

    public interface AccessTokenRefreshCallback {
        void OnTokenRefreshed(AccessToken accessToken);

        void OnTokenRefreshFailed(FacebookException exception);
    }
}
