/*
 * Implements Google sign-in for the social login contract and reports the result through one await
 * manager shared by every path. login pushes the caller's await and builds the client once from
 * the loaded config. It then tries the cached account, then a silent sign-in, and only then
 * launches the interactive sign-in screen. The interactive result comes back through
 * onActivityResult, which must be forwarded request code 4113 while mSignInShowing is set. Each
 * path ends in withSuccess or withError on the same manager. onServiceLoad must run before the
 * first login, since building the client reads config.
 */
package com.dc.angry.google_login.login;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.alibaba.fastjson.annotation.JSONCreator;
import com.alibaba.fastjson.annotation.JSONField;
import com.dc.angry.api.interfaces.ISocialLifecycle;
import com.dc.angry.api.service.IServiceLifecycle;
import com.dc.angry.api.service.external.ISocialLoginService;
import com.dc.angry.api.service.helper.ILoginHelper;
import com.dc.angry.base.apt.ano.ServiceProvider;
import com.dc.angry.base.arch.action.Action0;
import com.dc.angry.base.arch.manager.AbstractAwaitManager;
import com.dc.angry.base.proxy.IUserStateListener;
import com.dc.angry.base.task.ITask;
import com.dc.angry.base.task.Tasker;
import com.dc.angry.utils.log.Agl;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInStatusCodes;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;

/**
 * 第三方社媒登录的实现类
 */
@ServiceProvider(
    value = ISocialLoginService.class,
    extra = "google"
)
public class GoogleSocialLoginService implements ISocialLifecycle, IServiceLifecycle<GoogleSocialLoginService.Config>, ISocialLoginService {

    /**
     * Holds the client id that requestIdToken needs; it is filled from the JSON key "id_token",
     * not from a key named after the field.
     */
    static class Config {
        private final String mClientId;

        @JSONCreator
        public Config(@JSONField(name = "id_token") String mClientId) {
            this.mClientId = mClientId;
        }
    }

    /**
     * Hands the pending login result to the await pushed in login; makeException supplies a cancel
     * error with code 808003 when the manager needs to fail a waiter itself.
     */
    private final AbstractAwaitManager<UidAndToken> mLoginAwaitManager = new AbstractAwaitManager<UidAndToken>() {
        @Override
        public Throwable makeException() {
            return SocialExFactory.SOCIAL_CANCEL.create(808003);
        }
    };

    private Config config;

    /**
     * Holds the last successful account mapping; it stays null until a login succeeds and is not
     * cleared by logout.
     */
    private UidAndToken loginInfo;
    /**
     * Created lazily on first login and reused afterwards, so changes to config after that first
     * login do not reach it.
     */
    private GoogleSignInClient mGoogleSignInClient;
    // 登录界面打开中：它的结果只处理一次（游戏的登录和 Privenix 界面都会转发）
    private boolean mSignInShowing;

    ILoginHelper mLoginHelper;

    @Override
    public void onServiceLoad(Config config) {
        this.config = config;
    }

    @Override
    public void onServiceStart() {

    }

    @Override
    public void onServiceUnload() {

    }

    /**
     * Unwraps the interactive sign-in task; a null account becomes an error with code 808001, and
     * a thrown ApiException is mapped to cancel or error by its status code.
     */
    private void handleSignInResult(Task<GoogleSignInAccount> completedTask) {
        try {
            GoogleSignInAccount account = completedTask.getResult(ApiException.class);
            if (null == account) {
                mLoginAwaitManager.withError(SocialExFactory.SOCIAL_ERROR.create(808001));
                return;
            }
            mLoginAwaitManager.withSuccess(extractUserLoginInfo(account));

        } catch (ApiException e) {
            String reason = GoogleSignInStatusCodes.getStatusCodeString(e.getStatusCode());
            Agl.d("GoogleServiceFacade handleSignInResult errorCode=%d, errorMsg = %s", e.getStatusCode(), reason);
            // Status 16 or SIGN_IN_CANCELLED give a cancel error, and any other code gives a
            // general error; both keep the original exception, its code and the readable reason.
            ISocialLoginService.SocialExFactory factory = (e.getStatusCode() != 16 && e.getStatusCode() != GoogleSignInStatusCodes.SIGN_IN_CANCELLED) ? SocialExFactory.SOCIAL_ERROR : SocialExFactory.SOCIAL_CANCEL;
            mLoginAwaitManager.withError(factory.create(e, e.getStatusCode(), reason));
        }
    }

    /**
     * Maps the account id to the token and the id token to the second credential, stores the
     * result in loginInfo and returns it.
     */
    private UidAndToken extractUserLoginInfo(GoogleSignInAccount account) {
        String token = account.getId();
        String idToken = account.getIdToken();

        loginInfo = new UidAndToken("105", token, idToken);
        // 获取用户邮箱地址
        loginInfo.getUserInfo().setUserEmail(account.getEmail());
        return loginInfo;
    }

    @Override
    public UidAndToken getLoginInfo() {
        return loginInfo;
    }

    /**
     * The await is pushed before any sign-in starts, so a result that arrives synchronously from
     * the cached-account path still finds a waiter.
     */
    @Override
    public ITask<UidAndToken> login(Activity activity) {
        return Tasker.<Void>empty()
            .<UidAndToken>hookMap((aVoid, await) -> {
                mLoginAwaitManager.push(await);
                checkGoogleSignClient(activity);
                loginGoogle(activity);
            })
            .toTask();

    }

    private void loginGoogle(Activity activity) {
        // Returns the cached account without network work; if one exists, login succeeds at once
        // and no screen is shown.
        GoogleSignInAccount account = GoogleSignIn.getLastSignedInAccount(activity);
        if (account != null) {
            Agl.d("google >> google account signed");
            UidAndToken loginInfo = extractUserLoginInfo(account);
            mLoginAwaitManager.withSuccess(loginInfo);
        } else {
            mGoogleSignInClient.silentSignIn()
                .addOnSuccessListener(googleSignInAccount -> {
                    Agl.d("google >> google silent signed success");
                    String token = googleSignInAccount.getId();
                    String idToken = googleSignInAccount.getIdToken();

                    // Builds the same mapping as extractUserLoginInfo inline, so a change to the
                    // mapping must be made in both places.
                    loginInfo = new UidAndToken("105", token, idToken);
                    loginInfo.getUserInfo().setUserEmail(googleSignInAccount.getEmail());
                    mLoginAwaitManager.withSuccess(loginInfo);
                })
                .addOnFailureListener(e -> {
                    Agl.d("google >> google silent signed failed :\n %s", Log.getStackTraceString(e));
                    // 静默登录失败，调用 GSC 登录流程
                    Intent signInIntent = mGoogleSignInClient.getSignInIntent();
                    // Set before launching, so onActivityResult only handles a result that this
                    // flow requested.
                    mSignInShowing = true;
                    activity.startActivityForResult(signInIntent, 4113);
                });
        }
    }

    /**
     * Requests the email and an id token bound to the configured client id; config must already be
     * loaded, or reading mClientId fails.
     */
    private void checkGoogleSignClient(Activity activity) {
        if (mGoogleSignInClient == null) {
            GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .requestIdToken(config.mClientId)
                .build();
            mGoogleSignInClient = GoogleSignIn.getClient(activity, gso);
        }
    }

    /**
     * Only signs out of Google when a client exists; loginInfo and any pending await are left
     * untouched.
     */
    @Override
    public void logout(Activity activity) {
        if (mGoogleSignInClient != null) {
            mGoogleSignInClient.signOut();
        }
    }

    @Override
    public boolean isTourist() {
        return false;
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        // Clearing the flag first means a second forward of the same result is ignored, so the
        // await is resolved only once.
        if (requestCode == 4113 && mSignInShowing) {
            mSignInShowing = false;
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
            handleSignInResult(task);
        }
    }

    @Override
    public Action0 registerUserStateListener(IUserStateListener listener) {
        // Returns an empty unregister action and never keeps the listener, so no user-state events
        // are delivered.
        return () -> {

        };
    }

}
