/*
 * Drives the Privenix login end to end under Robolectric. It starts StubGameServer, boots
 * StartupActivity and then the LuaActivity it launches, and calls the game's ILoginService. It
 * then finds each screen as DialogManager's top dialog and types into and clicks its views,
 * reading SMS and e-mail codes from UserCentre. Most tests follow the same order: game(),
 * gameLogout(), gameLogin(), the taps, then received(). The SDK, the account database, the
 * server's request count and the sdkFlag switches are shared across tests, so each test uses its
 * own phone number or account name and restores any flag it changes. The waits poll on the test
 * thread and idle the main looper so that work posted from background requests runs.
 */
package com.dc.angry.plugin_lp_privenix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.dc.angry.api.service.ServiceFinderProxy;
import com.dc.angry.api.service.external.IAccountService;
import com.dc.angry.api.service.external.ILoginService;
import com.dc.angry.base.task.Tasker;
import com.dc.angry.plugin_lp_privenix.account.AccountCaptchaLoginDialog;
import com.dc.angry.plugin_lp_privenix.account.AccountRegisterDialog;
import com.dc.angry.plugin_lp_privenix.account.AccountTypeCheckDialog;
import com.dc.angry.plugin_lp_privenix.account.CheckAccountFragment;
import com.dc.angry.plugin_lp_privenix.account.ForgetPasswordDialog;
import com.dc.angry.plugin_lp_privenix.account.ForgetPasswordFragment;
import com.dc.angry.plugin_lp_privenix.account.LoginPasswordDialog;
import com.dc.angry.plugin_lp_privenix.account.LongerLoginFragment;
import com.dc.angry.plugin_lp_privenix.account.QuickLoginDialog;
import com.dc.angry.plugin_lp_privenix.account.QuickLoginFragment;
import com.dc.angry.plugin_lp_privenix.account.SocialLoginMorePage;
import com.dc.angry.plugin_lp_privenix.account.SetPasswordFragment;
import com.dc.angry.plugin_lp_privenix.account2.QuickGameLogin;
import com.dc.angry.plugin_lp_privenix.base.callback.ResponseCallback;
import com.dc.angry.plugin_lp_privenix.bean.ResultBean;
import com.dc.angry.plugin_lp_privenix.db.AppDatabase;
import com.dc.angry.plugin_lp_privenix.db.GameAccountBean;
import com.dc.angry.plugin_lp_privenix.manager.DialogManager;
import com.dc.angry.plugin_lp_privenix.mvvm.ErrorInfo;
import com.dc.angry.plugin_lp_privenix.mvvm.ResponseBean;
import com.dc.angry.plugin_lp_privenix.response.QuickGameBean;
import com.dc.angry.plugin_lp_privenix.widget.EditIcon2View;
import com.dc.app.LuaActivity;
import com.dc.app.LuaApplication;
import com.dc.app.StartupActivity;
import com.dc.stub.server.StubGameServer;
import com.dc.stub.server.UserCentre;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

/**
 * The game's login with extra "privenix", from the app's start to the account the game receives: the game's login
 * call opens the Privenix login screen (mainland: the quick-login list, or the saved accounts), and the test fills in
 * and taps that screen's views as a player does.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = LuaApplication.class)
@ConscryptMode(ConscryptMode.Mode.OFF) // the JVM's TLS, which trusts the server stand-in's certificate
public class PrivenixLoginTest {

    @BeforeClass
    public static void server() {
        // Runs before any test; settle and several tests call start() again to reach the server
        // and read its requestCount.
        StubGameServer.start();
    }

    /**
     * The SDK is once per process and the tests share one sandbox: an earlier test may have booted it already (so this
     * test's LuaApplication did not) and another may have replaced its dispatcher. Then the program is started afresh
     * here, as a new process would start it.
     */
    @Before
    public void freshProcess() throws Exception {
        // The SDK counts as booted only when both the dispatcher and the "privenix" login service
        // are present; then nothing is reset.
        if (ServiceFinderProxy.getServiceDispatcher() != null
                && ServiceFinderProxy.findService(ILoginService.class, "privenix") != null) {
            return;
        }
        // getDeclaredField finds the private field, setAccessible allows reading it, and get(null)
        // works because the field is static.
        java.lang.reflect.Field sdks = com.dc.angry.facade.SDK.class.getDeclaredField("sdkInstanceMap");
        sdks.setAccessible(true);
        ((android.util.SparseArray<?>) sdks.get(null)).clear();
        // Clearing the instance map and PrivenixSdk.instance before init lets the two calls below
        // build the SDK as on a first start.
        PrivenixSdk.instance = null;
        // init comes before onApplicationCreate, the order in which an application's creation runs
        // them.
        com.dc.angry.facade.SDK.Companion.getInstance().init(RuntimeEnvironment.getApplication());
        com.dc.angry.facade.SDK.Companion.getInstance().onApplicationCreate();
    }

    /** Lets the login's background requests (device account sync) end before the next test counts requests. */
    @After
    public void quiet() {
        // Without this, requests still in flight from one test would raise the next test's
        // requestCount and could end its waits early.
        settle();
    }

    /** Waits until the server stand-in has had no request for half a second (at most 5 s). */
    static void settle() {
        StubGameServer server = StubGameServer.start();
        long end = System.currentTimeMillis() + 5_000;
        // Starting at -1 makes the loop body run at least once, since a request count is never -1.
        int seen = -1;
        // The loop ends when two reads taken 500 ms apart agree. For example, counts 3, 5, 5 end
        // it after the third read, about 1.5 s in. Past the 5 s limit it simply returns and does
        // not fail.
        while (System.currentTimeMillis() < end && seen != server.requestCount()) {
            seen = server.requestCount();
            // Idling the main looper runs callbacks posted by finished requests, which may send
            // further requests that the next read then counts.
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(500);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    static void game() {
        // A launcher intent, so that StartupActivity starts as it would from the home screen.
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(RuntimeEnvironment.getApplication(), StartupActivity.class);
        // setup() takes StartupActivity through create, start and resume. getNextStartedActivity
        // returns the intent it started, which becomes LuaActivity's intent, so the game activity
        // receives whatever StartupActivity put into it.
        Intent next = shadowOf(Robolectric.buildActivity(StartupActivity.class, launch).setup().get()).getNextStartedActivity();
        Robolectric.buildActivity(LuaActivity.class, next).setup();
        settle(); // the resumed game refreshes the saved account's info: let that end before a test logs it out
    }

    static void waitFor(String what, BooleanSupplier done) {
        // Polls every 20 ms for at most 20 s and fails with an AssertionError naming what it
        // waited for.
        long end = System.currentTimeMillis() + 20_000;
        while (!done.getAsBoolean()) {
            // Each poll idles the main looper, because answers from background threads reach the
            // screens through posted main-thread work.
            shadowOf(Looper.getMainLooper()).idle();
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // One more idle after the condition holds runs any follow-up work the same event posted,
        // such as a dialog closing or the next one opening.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The SDK lives once per process (its instance and account store outlive a test): a test that needs the login
     * screen first logs the saved account out through the game's logout, so that the next login opens the screen.
     */
    static void gameLogout() {
        // Idling afterwards lets the logout's main-thread work finish before the test calls login
        // again.
        ServiceFinderProxy.findService(ILoginService.class, "privenix").logout();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The game's login call; its answer lands in the returned holders. */
    static AtomicReference<Object> gameLogin(AtomicReference<Throwable> error) {
        // The holders are returned at once and filled later, so the caller can work the login
        // screen while the game's login is still pending; received() waits for them.
        AtomicReference<Object> user = new AtomicReference<>();
        ILoginService login = ServiceFinderProxy.findService(ILoginService.class, "privenix");
        assertNotNull("ILoginService(privenix) registered", login);
        // await sends the success value to user and a failure to error. The caller owns error, so
        // a test that expects no answer can pass a holder it never reads.
        Tasker.from(login.login()).await(user::set, error::set);
        return user;
    }

    static String describe(ErrorInfo e) {
        // describe is evaluated even when there is no error, so null becomes an empty assertion
        // message instead of a NullPointerException.
        return e == null ? "" : "code " + e.code + "/" + e.pluginCode + " " + e.requestPath + ": " + e.msg + " " + e.body;
    }

    /** The guest screen's device login (QuickGameLogin), its account saved as current; the server's answer. */
    static QuickGameBean.DataEntity deviceLogin() {
        // Screen stands in for the guest screen's callback, so the device login runs without
        // opening any dialog.
        Screen<QuickGameBean> screen = new Screen<>();
        new QuickGameLogin(screen, "page_overseas_quick_login").registerDeviceListener();
        // Either holder ends the wait; the next line then fails with the error's code, path,
        // message and body if the server refused.
        waitFor("the device login", () -> screen.answer.get() != null || screen.error.get() != null);
        assertNull(describe(screen.error.get()), screen.error.get());
        QuickGameBean.DataEntity data = screen.answer.get().body.getData();
        // The answer's uid, tokens, user name, login type and account are passed in this order,
        // with an empty last argument.
        PrivenixSdk.getInstance().sendCustomEventWithExtra(data.getUid(), data.getLonge_token(), data.getRefresh_token(),
                data.getUserName(), screen.answer.get().body.loginType, data.getAccount(), "");
        return data;
    }

    /** A request callback as a screen has it: the last answer or error. */
    static final class Screen<T> implements ResponseCallback<T> {
        /**
         * AtomicReference because the callbacks may run on another thread while waitFor reads the
         * values from the test thread. A later answer replaces an earlier one.
         */
        final AtomicReference<ResponseBean<T>> answer = new AtomicReference<>();
        final AtomicReference<ErrorInfo> error = new AtomicReference<>();

        @Override
        public void onSuccess(ResponseBean<T> response) {
            answer.set(response);
        }

        @Override
        public void accessError(ErrorInfo errorInfo) {
            error.set(errorInfo);
        }
    }

    // ---- the player at the screen ----

    static Dialog top() {
        // Every screen lookup goes through this top dialog. Because screen() requires D extends
        // Dialog, each fragment class passed to it here, such as SetPasswordFragment, is a Dialog
        // subclass.
        return DialogManager.getInstance().getTopDialog();
    }

    static <D extends Dialog> D screen(Class<D> kind) {
        // The wait needs both the right class and isShowing, because a dialog can already be on
        // top before it is shown.
        waitFor(kind.getSimpleName(), () -> kind.isInstance(top()) && top().isShowing());
        return kind.cast(top());
    }

    /** A tap (after the screens' click debounce). */
    static void tap(View v) {
        try {
            // The 350 ms pause comes first so that two taps in a row do not fall within one
            // debounce window and get the second one dropped.
            Thread.sleep(350);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        // performClick returns true only when the view has a click listener, so a wrong id or a
        // view that is not clickable fails here instead of silently doing nothing.
        assertTrue(v.performClick());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The id must name an EditIcon2View; any other view type throws ClassCastException in the
     * cast.
     */
    private static void type(Dialog d, int id, String text) {
        ((EditIcon2View) d.findViewById(id)).setEditTextStr(text);
    }

    /** The item of the quick-login list whose text is this. */
    static View item(Dialog d, String text) {
        RecyclerView list = d.findViewById(R.id.dialog_domestic_quickly_rv);
        // Only the RecyclerView's attached children are searched, so an item that is not laid out
        // cannot be found and fails with "no login item".
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView label = list.getChildAt(i).findViewById(R.id.item_social_tv);
            // contentEquals compares the label's CharSequence with the string without converting
            // it first.
            if (text.contentEquals(label.getText())) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no login item " + text);
    }

    /** The game's login shows the login screen; with saved accounts it shows them and "more login" leads on. */
    static QuickLoginDialog quickLogin() {
        return loginScreen(QuickLoginDialog.class);
    }

    private static <D extends Dialog> D loginScreen(Class<D> kind) {
        // With saved accounts, CheckAccountFragment comes up instead of the wanted screen, so
        // either one ends the wait.
        waitFor("a login screen", () -> kind.isInstance(top()) || top() instanceof CheckAccountFragment);
        // top() is read again after the wait, because the screen on top decides whether the "more
        // login" tap is needed.
        if (top() instanceof CheckAccountFragment) {
            tap(top().findViewById(R.id.frag_cehck_more_login_tv));
        }
        return screen(kind);
    }

    private static String toast() {
        // Returns the newest toast since the last ShadowToast.reset(), or null if none was shown,
        // so a toast from an earlier step can still match.
        return ShadowToast.getTextOfLatestToast();
    }

    private static String text(int res) {
        // Reads the app's own string resource, so the assertions follow the real wording.
        return RuntimeEnvironment.getApplication().getString(res);
    }

    /** Phone + code on the code screen; returns the code screen. */
    static AccountCaptchaLoginDialog phoneCode(String phone) {
        // The quick-login list's "Phone code" item opens the code screen.
        tap(item(quickLogin(), "Phone code"));
        AccountCaptchaLoginDialog codeScreen = screen(AccountCaptchaLoginDialog.class);
        type(codeScreen, R.id.frag_account_captcha_phone_ev, phone);
        // The verify field's right button asks the server for a code for the typed phone.
        tap(((EditIcon2View) codeScreen.findViewById(R.id.frag_account_captcha_verify_ev)).getRightBtn());
        // UserCentre records the code it sends for each phone, and the test types that recorded
        // code as a player would read it from the SMS.
        waitFor("the SMS", () -> UserCentre.lastCode(phone) != null);
        type(codeScreen, R.id.frag_account_captcha_verify_ev, UserCentre.lastCode(phone));
        tap(codeScreen.findViewById(R.id.frag_account_captcha_btn));
        // Returns once the login button is tapped, while the login may still be in progress;
        // callers wait through screen() or received().
        return codeScreen;
    }

    static ILoginService.UserInfo received(AtomicReference<Object> user, AtomicReference<Throwable> error) {
        // Either holder ends the wait. A failure is reported by assertNull, and the cast expects
        // the game's UserInfo.
        waitFor("the game's account", () -> user.get() != null || error.get() != null);
        assertNull(error.get());
        return (ILoginService.UserInfo) user.get();
    }

    /** Password login on the quick-login list's account item. */
    static void passwordLogin(String account, String password) {
        tap(item(quickLogin(), "Account"));
        // Waits for the password screen that the "Account" item opens, then fills it in.
        passwordLogin(screen(LoginPasswordDialog.class), account, password);
    }

    private static void passwordLogin(LoginPasswordDialog login, String account, String password) {
        type(login, R.id.frag_account_psw_account, account);
        type(login, R.id.frag_account_psw_password, password);
        // Types the account before the password, then taps the login button; the result arrives in
        // the caller's holders.
        tap(login.findViewById(R.id.frag_account_psw_login_btn));
    }

    @Test
    public void phoneAndTheCodeTheServerSentLogTheGameIn() {
        game();
        gameLogout();
        AtomicReference<Throwable> error = new AtomicReference<>();
        AtomicReference<Object> user = gameLogin(error);

        // Each test uses its own phone number, because the server and the account store outlive a
        // test and the set-password screen appears only on a first login.
        String phone = "13800138001";
        phoneCode(phone);
        // a new phone is a first login: the screen asks for a password (closing it keeps the account)
        SetPasswordFragment setPassword = screen(SetPasswordFragment.class);
        // comm_delete closes the set-password screen without setting a password.
        tap(setPassword.findViewById(R.id.comm_delete));

        ILoginService.UserInfo info = received(user, error);
        GameAccountBean saved = AppDatabase.getInstance().getAccountDao().getCurrentAccount();
        assertEquals("100", saved.getType());
        // The saved phone is masked, keeping the first three and the last four digits: 13800138001
        // becomes 138****8001. For that reason the game's account is compared with the saved uid
        // rather than with the phone.
        assertEquals("138****8001", saved.getPhoneNum());
        assertEquals(saved.getUid(), info.getUid());
        assertTrue("the game's user token from ThirdLogin", info.getToken().startsWith("user-"));
        assertEquals("privenix", info.getServiceProvider());
        assertFalse(info.isTourist());
        // A count of zero means every login screen closed once the game received its account.
        assertEquals(0, DialogManager.getInstance().getDialogCount());
    }

    @Test
    public void theCodeScreenChecksThePhoneAndTheServerRefusesAWrongCode() {
        game();
        gameLogout();
        AtomicReference<Throwable> error = new AtomicReference<>();
        AtomicReference<Object> user = gameLogin(error);
        tap(item(quickLogin(), "Phone code"));
        AccountCaptchaLoginDialog codeScreen = screen(AccountCaptchaLoginDialog.class);
        View send = ((EditIcon2View) codeScreen.findViewById(R.id.frag_account_captcha_verify_ev)).getRightBtn();

        // With the phone field still empty, the send button only shows the phone tip.
        tap(send);
        assertEquals("empty phone", text(R.string.sdk_phone_tips), toast());
        // The reset is needed because the next check expects the same text; without it, the first
        // toast would satisfy the second assertion.
        ShadowToast.reset();
        // "1380013" has only seven digits, which the screen rejects as a malformed phone.
        type(codeScreen, R.id.frag_account_captcha_phone_ev, "1380013");
        tap(send);
        assertEquals("malformed phone", text(R.string.sdk_phone_tips), toast());
        // No code is recorded for the malformed phone, which shows the screen never asked the
        // server for one.
        assertNull(UserCentre.lastCode("1380013"));

        String phone = "13800138002";
        type(codeScreen, R.id.frag_account_captcha_phone_ev, phone);
        tap(send);
        waitFor("the SMS", () -> UserCentre.lastCode(phone) != null);
        String code = UserCentre.lastCode(phone);
        // Picks a code that always differs from the one sent: "111111" when the server sent
        // "000000", and "000000" otherwise.
        type(codeScreen, R.id.frag_account_captcha_verify_ev, code.equals("000000") ? "111111" : "000000");
        // Counting the requests before the tap lets the wait below end as soon as the login
        // request reaches the server.
        int before = StubGameServer.start().requestCount();
        tap(codeScreen.findViewById(R.id.frag_account_captcha_btn));
        waitFor("the server's answer", () -> StubGameServer.start().requestCount() > before);
        // Lets the refused login's answer and its toast arrive before the assertions read them.
        quiet();
        // The recorded code is unchanged, so the wrong code did not make the server send a new
        // one.
        assertEquals("the server kept the code it sent", code, UserCentre.lastCode(phone));
        assertNull("no account for a wrong code", user.get());
        assertEquals(text(R.string.sdk_code_error), toast());
        assertSame("the code screen stays", codeScreen, top());
    }

    @Test
    public void registerWithPhoneAndPasswordThenLogInWithThePassword() {
        game();
        gameLogout();
        AtomicReference<Throwable> error = new AtomicReference<>();
        AtomicReference<Object> user = gameLogin(error);
        String phone = "13800138003";
        phoneCode(phone);
        SetPasswordFragment setPassword = screen(SetPasswordFragment.class);
        // Setting a password on first login makes the phone usable as an account name in the
        // password login below.
        type(setPassword, R.id.frag_pasword_set_ev, "secret123");
        tap(setPassword.findViewById(R.id.frag_pasword_set_comfire_tv));
        String uid = received(user, error).getUid();

        gameLogout();
        AtomicReference<Throwable> error2 = new AtomicReference<>();
        AtomicReference<Object> user2 = gameLogin(error2);
        // The phone number is typed as the account name, and the uid must match the one the code
        // login created.
        passwordLogin(phone, "secret123");
        assertEquals(uid, received(user2, error2).getUid());
    }

    @Test
    public void forgotPasswordSetsANewOneThatLogsIn() {
        game();
        gameLogout();
        AtomicReference<Throwable> error = new AtomicReference<>();
        AtomicReference<Object> user = gameLogin(error);
        String phone = "13800138004";
        phoneCode(phone);
        SetPasswordFragment setPassword = screen(SetPasswordFragment.class);
        type(setPassword, R.id.frag_pasword_set_ev, "first123");
        tap(setPassword.findViewById(R.id.frag_pasword_set_comfire_tv));
        String uid = received(user, error).getUid();

        gameLogout();
        AtomicReference<Throwable> error2 = new AtomicReference<>();
        AtomicReference<Object> user2 = gameLogin(error2);
        tap(item(quickLogin(), "Account"));
        LoginPasswordDialog login = screen(LoginPasswordDialog.class);
        type(login, R.id.frag_account_psw_account, phone);
        // The forget link opens the account check, whose next button leads to the reset form.
        tap(login.findViewById(R.id.frag_account_psw_forget_psw_tv));
        AccountTypeCheckDialog check = screen(AccountTypeCheckDialog.class);
        tap(check.findViewById(R.id.frag_check_account_nexttv));
        ForgetPasswordDialog forget = screen(ForgetPasswordDialog.class);
        type(forget, R.id.frag_forget_psw_phone, phone);
        tap(((EditIcon2View) forget.findViewById(R.id.frag_forget_psw_code)).getRightBtn());
        waitFor("the SMS", () -> UserCentre.lastCode(phone) != null);
        type(forget, R.id.frag_forget_psw_code, UserCentre.lastCode(phone));
        type(forget, R.id.frag_forget_new_psw, "second123");
        tap(forget.findViewById(R.id.frag_forget_tv));
        assertEquals(uid, received(user2, error2).getUid());

        gameLogout();
        AtomicReference<Throwable> error3 = new AtomicReference<>();
        AtomicReference<Object> user3 = gameLogin(error3);
        // The second password logging in shows that the reset replaced the first one.
        passwordLogin(phone, "second123");
        assertEquals(uid, received(user3, error3).getUid());
    }

    @Test
    public void anEmailSignInIsNoTourist() {
        game();
        // The mail handler below answers with this device account's uid and tokens, so the e-mail
        // sign-in returns an account the server already knows.
        QuickGameBean.DataEntity account = deviceLogin(); // an account the server knows answers the e-mail sign-in
        // The handler replaces the server's answer for this path with code 0 and the device
        // account's data, whatever the request carries.
        StubGameServer.start().handle("/usercenter-v4/usercenter/dcsdk/LoginKowloonPavilionByMail", request -> {
            JSONObject data = new JSONObject();
            data.put("uid", account.getUid());
            data.put("longe_token", account.getLonge_token());
            data.put("refresh_token", account.getRefresh_token());
            JSONObject answer = new JSONObject();
            answer.put("code", 0);
            answer.put("data", data);
            return answer;
        });
        AtomicReference<Object> user = new AtomicReference<>();
        AtomicReference<Throwable> error = new AtomicReference<>();
        // The e-mail sign-in goes through IAccountService, not a login screen, so no dialog is
        // involved.
        Tasker.from(ServiceFinderProxy.findService(IAccountService.class).emailLogin("player@mail.local", "secret1")).await(user::set, error::set);
        ILoginService.UserInfo info = received(user, error);
        assertEquals(account.getUid(), info.getUid());
        assertFalse(info.isTourist());
    }

    @Test
    public void guestLoginThenTheSavedAccountLogsInFast() {
        game();
        gameLogout();
        AtomicReference<Throwable> error = new AtomicReference<>();
        AtomicReference<Object> user = gameLogin(error);

        QuickGameBean.DataEntity data = deviceLogin();
        // exitSdk comes between the device login and the wait, and the assertions expect the
        // game's pending login to carry the device account as a tourist.
        PrivenixSdk.getInstance().exitSdk();
        ILoginService.UserInfo guest = received(user, error);
        assertEquals(data.getUid(), guest.getUid());
        assertTrue(guest.isTourist());

        // the next game login: the saved account logs in by itself (FastLogin), no screen
        AtomicReference<Throwable> error2 = new AtomicReference<>();
        AtomicReference<Object> user2 = gameLogin(error2);
        ILoginService.UserInfo again = received(user2, error2);
        assertEquals(guest.getUid(), again.getUid());
        // The uid stays the same but the game token must be new, so the token is not reused from
        // the earlier login.
        assertFalse("a new game token", guest.getToken().equals(again.getToken()));
    }

    @Test
    public void quickLoginWithASocialAccount() {
        game();
        gameLogout();
        AtomicReference<Throwable> error = new AtomicReference<>();
        AtomicReference<Object> user = gameLogin(error);
        tap(item(quickLogin(), "Facebook"));
        ILoginService.UserInfo info = received(user, error);
        assertFalse(info.isTourist());
        assertEquals("saved as a Facebook account", "101", AppDatabase.getInstance().getAccountDao().getAccountToUid(info.getUid()).getType());
        AtomicReference<Object> refreshed = new AtomicReference<>();
        // Success and failure go into the same holder, so the wait ends either way; the next
        // assertion shows what came back if it is not a UserInfo.
        Tasker.from(ServiceFinderProxy.findService(IAccountService.class).refreshUserToken()).await(refreshed::set, refreshed::set);
        waitFor("the refreshed game token", () -> refreshed.get() != null);
        assertTrue(String.valueOf(refreshed.get()), refreshed.get() instanceof ILoginService.UserInfo);
        // The refreshed token must differ from the one the login returned.
        assertFalse(info.getToken().equals(((ILoginService.UserInfo) refreshed.get()).getToken()));
    }

    @Test
    public void overseasMoreLoginSignsInWithASocialAccount() throws Exception {
        game();
        gameLogout();
        // sdkFlag returns the flag's earlier value, which finally passes back so that later tests
        // run with the flag as it was.
        boolean mainland = PrivenixWsyLoginTest.sdkFlag("chineseMainland", false);
        try {
            AtomicReference<Throwable> error = new AtomicReference<>();
            AtomicReference<Object> user = gameLogin(error);
            // more than four sign-ins: the fifth and later are on the "more login" page
            tap(loginScreen(QuickLoginFragment.class).findViewById(R.id.frag_cehck_more_login_tv));
            RecyclerView items = screen(SocialLoginMorePage.class).findViewById(R.id.frag_more_login_rv);
            assertEquals("Twitter", ((TextView) items.getChildAt(0).findViewById(R.id.item_social_tv)).getText().toString());
            // The tap goes to item_social_cl, the item's clickable layout, not its label.
            tap(items.getChildAt(0).findViewById(R.id.item_social_cl));
            ILoginService.UserInfo info = received(user, error);
            assertFalse(info.isTourist());
            assertEquals("saved as a Twitter account", "102", AppDatabase.getInstance().getAccountDao().getAccountToUid(info.getUid()).getType());
        } finally {
            PrivenixWsyLoginTest.sdkFlag("chineseMainland", mainland);
        }
    }

    @Test
    public void specialSilentLoginLogsTheDeviceInWithoutAScreen() throws Exception {
        game();
        gameLogout();
        // The flag is switched on for this test only and restored in finally.
        boolean silent = PrivenixWsyLoginTest.sdkFlag("specialSilentLogin", true);
        try {
            AtomicReference<Throwable> error = new AtomicReference<>();
            // The game's login is answered with no screen tapped, and the device account becomes
            // the current saved account.
            ILoginService.UserInfo guest = received(gameLogin(error), error);
            assertTrue(guest.isTourist());
            assertEquals(guest.getUid(), AppDatabase.getInstance().getAccountDao().getCurrentAccount().getUid());
        } finally {
            PrivenixWsyLoginTest.sdkFlag("specialSilentLogin", silent);
        }
    }

    /** Overseas with account names (is_need_longe_login): the register link and the password login show. */
    private static AutoCloseable overseasWithAccountNames() throws Exception {
        // Both flags are set at once and their earlier values are kept for the returned closer.
        boolean mainland = PrivenixWsyLoginTest.sdkFlag("chineseMainland", false);
        boolean names = PrivenixWsyLoginTest.sdkFlag("isNeedLongeLogin", true);
        // Used in try-with-resources, the closer restores both flags even when an assertion inside
        // fails.
        return () -> {
            PrivenixWsyLoginTest.sdkFlag("chineseMainland", mainland);
            PrivenixWsyLoginTest.sdkFlag("isNeedLongeLogin", names);
        };
    }

    /** Overseas: the game's login, the quick-login screen's register link and form; returns the new account's uid. */
    private static String register(String name, String password) {
        AtomicReference<Throwable> error = new AtomicReference<>();
        AtomicReference<Object> user = gameLogin(error);
        // The register link sits on the overseas quick-login screen, which appears only with the
        // flags from overseasWithAccountNames.
        tap(loginScreen(QuickLoginFragment.class).findViewById(R.id.frag_quickly_login_register));
        AccountRegisterDialog form = screen(AccountRegisterDialog.class);
        type(form, R.id.dialog_account_register_account, name);
        type(form, R.id.dialog_account_register_psw, password);
        type(form, R.id.dialog_account_register_psw_again, password);
        tap(form.findViewById(R.id.dialog_account_register_btn));
        // Registering also completes the pending game login, so the new uid is read from the
        // game's account.
        return received(user, error).getUid();
    }

    @Test
    public void theRegisterFormTellsEachMistakeInItsOwnWords() throws Exception {
        game();
        gameLogout();
        try (AutoCloseable overseas = overseasWithAccountNames()) {
            // A throwaway error holder, because none of the mistakes should log anyone in.
            gameLogin(new AtomicReference<>());
            tap(loginScreen(QuickLoginFragment.class).findViewById(R.id.frag_quickly_login_register));
            AccountRegisterDialog form = screen(AccountRegisterDialog.class);
            // Each row gives the account, the password, the repeated password and the toast text
            // expected: a 2-character account, a 3-character password, and two passwords that
            // differ.
            String[][] mistakes = {{"vo", "secret123", "secret123", "an account of 6-20"},
                    {"player04", "abc", "abc", "a password of 6-20"}, {"player04", "secret123", "secret124", "passwords differ"}};
            for (String[] m : mistakes) {
                type(form, R.id.dialog_account_register_account, m[0]);
                type(form, R.id.dialog_account_register_psw, m[1]);
                type(form, R.id.dialog_account_register_psw_again, m[2]);
                tap(form.findViewById(R.id.dialog_account_register_btn));
                // Toasts are not reset between rows; this works because each row expects different
                // text, so a tap that showed no toast would fail here.
                assertTrue(toast(), toast().contains(m[3]));
            }
        }
    }

    @Test
    public void registerAnAccountNameThenLogInWithItAndThePassword() throws Exception {
        game();
        gameLogout();
        String uid;
        try (AutoCloseable overseas = overseasWithAccountNames()) {
            // The flags are restored before the password login below, which then runs with the
            // default settings.
            uid = register("player01", "secret123");
        }
        gameLogout();
        AtomicReference<Throwable> error = new AtomicReference<>();
        AtomicReference<Object> user = gameLogin(error);
        passwordLogin("player01", "secret123");
        assertEquals(uid, received(user, error).getUid());
    }

    /** The logged-in account binds this e-mail, as the user centre's bind page asks the server (the test's setup). */
    private static void bindEmail(String email) {
        Map<String, Object> params = new HashMap<>();
        params.put("source", email);
        // The bind page's first step asks the server to send a code to the e-mail; code 0 means it
        // was accepted.
        assertEquals(0, userCentre(params, "usercenter/client/GenerateEmailCaptcha").getCode());
        params.clear();
        // BindEmail needs the logged-in account's longe token together with the code UserCentre
        // recorded for that e-mail.
        params.put("longe_token", PrivenixSdk.getInstance().getCurrentAccount2().getLonge_token());
        params.put("email", email);
        params.put("captcha", UserCentre.lastCode(email));
        assertEquals(0, userCentre(params, "usercenter/client/BindEmail").getCode());
    }

    /** The plugin's user-centre request and its answer. */
    private static ResultBean userCentre(Map<String, Object> params, String path) {
        AtomicReference<Object> answer = new AtomicReference<>();
        // Success and failure fill the same holder so the wait ends either way; the cast then
        // expects the server's ResultBean.
        Tasker.from(PrivenixSdk.getInstance().requestUserCenter(params, path)).await(answer::set, answer::set);
        waitFor(path, () -> answer.get() != null);
        return (ResultBean) answer.get();
    }

    /** The password screen from the saved accounts' password link. */
    private static LoginPasswordDialog passwordScreen() {
        // With saved accounts on the device, CheckAccountFragment comes up first, and its password
        // link opens the password screen.
        tap(screen(CheckAccountFragment.class).findViewById(R.id.frag_quickly_login_tv));
        return screen(LoginPasswordDialog.class);
    }

    @Test
    public void overseasForgotPasswordByEmailSetsANewOneThatLogsIn() throws Exception {
        game();
        gameLogout();
        String email = "player02@example.com";
        try (AutoCloseable overseas = overseasWithAccountNames()) {
            // Registering leaves player02 logged in, which bindEmail needs for its longe token.
            String uid = register("player02", "first123");
            bindEmail(email);

            gameLogout();
            AtomicReference<Throwable> error = new AtomicReference<>();
            AtomicReference<Object> user = gameLogin(error);
            LoginPasswordDialog login = passwordScreen();
            type(login, R.id.frag_account_psw_account, "player02");
            tap(login.findViewById(R.id.frag_account_psw_forget_psw_tv));
            tap(screen(AccountTypeCheckDialog.class).findViewById(R.id.frag_check_account_nexttv));
            ForgetPasswordFragment forget = screen(ForgetPasswordFragment.class);
            // The e-mail goes into the same field the phone reset uses.
            type(forget, R.id.frag_forget_psw_phone, email);
            tap(((EditIcon2View) forget.findViewById(R.id.frag_forget_psw_code)).getRightBtn());
            waitFor("the e-mail", () -> UserCentre.lastCode(email) != null);
            type(forget, R.id.frag_forget_psw_code, UserCentre.lastCode(email));
            type(forget, R.id.frag_forget_new_psw, "second123");
            tap(forget.findViewById(R.id.frag_forget_tv));
            assertEquals(uid, received(user, error).getUid());

            gameLogout();
            AtomicReference<Throwable> error2 = new AtomicReference<>();
            AtomicReference<Object> user2 = gameLogin(error2);
            passwordLogin(passwordScreen(), "player02", "second123");
            assertEquals(uid, received(user2, error2).getUid());
        }
    }

    @Test
    public void anAccountImportedFromTheOldAppLogsInWithItsPassword() throws Exception {
        game();
        gameLogout();
        String uid;
        try (AutoCloseable overseas = overseasWithAccountNames()) {
            uid = register("player03", "secret123");
        }
        gameLogout();
        // the old app's account cache: a first start imports its account names (no password), as the SDK's start does
        File cache = new File(PrivenixSdk.getInstance().getApplication().getApplicationInfo().dataDir, "app_data/longe9.json");
        cache.getParentFile().mkdirs();
        // One account entry, a name with an empty password, as the comment above describes.
        Files.write(cache.toPath(), "{\"accounts\":[[\"player03\",\"\"]]}".getBytes());
        // Clearing this preference and the initialized flag makes ensureInitialized run the import
        // again, although the SDK already started.
        com.dc.angry.utils.sp.PreferManager.set("long9_json_cache", false);
        PrivenixWsyLoginTest.sdkFlag("initialized", false);
        PrivenixSdk.getInstance().ensureInitialized();
        // Deleting the file right after the import keeps later starts from importing it again.
        cache.delete();
        AtomicReference<Throwable> error = new AtomicReference<>();
        AtomicReference<Object> user = gameLogin(error);
        // the imported account is the newest: selected; logging it in asks for its password
        tap(screen(CheckAccountFragment.class).findViewById(R.id.frag_quickly_login_login_iv));
        LongerLoginFragment password = screen(LongerLoginFragment.class);
        type(password, R.id.frag_longer_login_psw, "secret123");
        tap(password.findViewById(R.id.frag_longer_login_next_btn));
        assertEquals(uid, received(user, error).getUid());
    }

    @Test
    public void aLongeTokenTheServerNoLongerTakesIsRefreshedAndTheRequestSentAgain() {
        // Logs in with a phone this file uses nowhere else.
        PrivenixAccountTest.gameLoginByPhone("13800138006");
        GameAccountBean saved = AppDatabase.getInstance().getAccountDao().getCurrentAccount();
        // the account logs in again elsewhere: the server hands out a new longe token, the saved one is stale
        Map<String, Object> params = new HashMap<>();
        // FastLogin with the saved refresh token makes the server issue a new longe token, which
        // leaves the saved one out of date.
        params.put("refresh_token", saved.getRefresh_token());
        assertEquals(0, userCentre(params, "usercenter/client/FastLogin").getCode());
        params.clear();
        params.put("longe_token", saved.getLonge_token());
        // The request is sent with the old token, yet code 0 must come back.
        assertEquals("answered after FastLogin (342)", 0, userCentre(params, "usercenter/dcsdk/GetUserInfo").getCode());
        // saved was read before the refresh; the fresh read of the current account must now hold a
        // different longe token.
        assertFalse(saved.getLonge_token().equals(AppDatabase.getInstance().getAccountDao().getCurrentAccount().getLonge_token()));
    }
}
