/* STAND-IN for the Twitter kit (com.twitter.sdk.android.core): TwitterCore, its API client and account service. verifyCredentials answers the session's user
 * (id, e-mail made from the screen name when asked for). No Twitter server. */
package com.twitter.sdk.android.core;

import com.twitter.sdk.android.core.models.User;

public class TwitterCore {
    private static final TwitterCore INSTANCE = new TwitterCore();

    public static TwitterCore getInstance() {
        return INSTANCE;
    }

    public ApiClient getApiClient(TwitterSession session) {
        return new ApiClient(session);
    }

    public static class ApiClient {
        private final TwitterSession session;

        ApiClient(TwitterSession session) {
            this.session = session;
        }

        public AccountService getAccountService() {
            return new AccountService(session);
        }
    }

    public static class AccountService {
        private final TwitterSession session;

        AccountService(TwitterSession session) {
            this.session = session;
        }

        public Call<User> verifyCredentials(Boolean includeEntities, Boolean skipStatus, Boolean includeEmail) {
            return cb -> cb.success(new Result<>(new User(String.valueOf(session.userId),
                    Boolean.TRUE.equals(includeEmail) ? session.userName + "@twitter.local" : null, session.userName),
                    "200 account/verify_credentials"));
        }
    }

    /** The request handle (retrofit2.Call in the kit; the SDK only enqueues). */
    public interface Call<T> {
        void enqueue(Callback<T> callback);
    }
}
