package com.dc.angry.plugin_lp_privenix.login;

import android.app.Activity;

import com.dc.angry.api.service.external.ISocialLoginService;
import com.dc.angry.api.service.helper.ILoginHelper;
import com.dc.angry.api.service.internal.IThirdSdkService;
import com.dc.angry.base.apt.ano.ServiceProvider;
import com.dc.angry.base.arch.action.Action0;
import com.dc.angry.base.proxy.IUserStateListener;
import com.dc.angry.base.task.ITask;
import com.dc.angry.base.task.Tasker;
import com.dc.angry.plugin_lp_privenix.PrivenixSdk;
import com.dc.angry.plugin_lp_privenix.comm.AccountListener;
import com.dc.angry.plugin_lp_privenix.db.GameAccountBean;
import com.dc.angry.utils.sp.PreferManager;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The Privenix sign-in as the SDK's login sees it: {@link #login} runs the plugin's own login (saved account, or its
 * login screens) and hands back the account it ends with: the user-centre uid and its longe token.
 */
@ServiceProvider(value = ISocialLoginService.class, extra = "privenix")
public class PrivenixSocialLoginService implements ISocialLoginService {
    /** The user-centre login type of a Privenix (DC) account. */
    static final String LOGIN_TYPE = "100";

    public IThirdSdkService mThirdService;
    public ILoginHelper mLoginHelper;

    private volatile UidAndToken loginInfo;
    private volatile boolean tourist;
    private final List<IUserStateListener> listeners = new CopyOnWriteArrayList<>();

    @Override
    public ITask<UidAndToken> login(Activity activity) {
        return Tasker.from(() -> PrivenixSdk.getInstance().login())
                .<UidAndToken>map(this::toUidAndToken)
                .toTask();
    }

    private UidAndToken toUidAndToken(GameAccountBean account) {
        tourist = "-2".equals(account.getType());
        loginInfo = new UidAndToken(LOGIN_TYPE, account.getUid(), account.getLonge_token());
        return loginInfo;
    }

    /** The player logs out: the next login opens the login screen instead of logging the saved account in. */
    @Override
    public void logout(Activity activity) {
        PreferManager.set("dc_logout_btn_flag", true);
        loginInfo = null;
        PrivenixSdk.getInstance().notifyLoginResult(1); // the game's listeners hear it through accountListener
    }

    @Override
    public UidAndToken getLoginInfo() {
        return loginInfo;
    }

    @Override
    public boolean isTourist() {
        return tourist;
    }

    /**
     * The plugin's account events (PrivenixSdk.setCallback) for the game's listeners: notifyLoginResult (log out, change
     * account, the deletion, the anti-addiction stop) and a login no game call waits for (after a change of account).
     */
    private final AccountListener accountListener = new AccountListener() {
        @Override
        public void onAccountChanged(GameAccountBean account) {
            UidAndToken info = toUidAndToken(account);
            for (IUserStateListener listener : listeners) {
                listener.onLogin(new IUserStateListener.AccessToken(info.uid, info.token, null, null, LOGIN_TYPE, tourist));
            }
        }

        @Override
        public void onIndexChanged(int index) {
            loginInfo = null;
            for (IUserStateListener listener : listeners) {
                listener.onLogout(0);
            }
        }
    };

    @Override
    public Action0 registerUserStateListener(IUserStateListener listener) {
        listeners.add(listener);
        PrivenixSdk.getInstance().setCallback(accountListener);
        return () -> listeners.remove(listener);
    }
}
