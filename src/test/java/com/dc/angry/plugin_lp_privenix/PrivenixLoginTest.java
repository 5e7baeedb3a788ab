package com.dc.angry.plugin_lp_privenix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.dc.angry.api.service.ServiceFinderProxy;
import com.dc.angry.api.service.external.ILoginService;
import com.dc.angry.base.task.Tasker;
import com.dc.angry.plugin_lp_privenix.account2.PhoneLogin;
import com.dc.angry.plugin_lp_privenix.account2.QuickGameLogin;
import com.dc.angry.plugin_lp_privenix.base.callback.ResponseCallback;
import com.dc.angry.plugin_lp_privenix.db.AppDatabase;
import com.dc.angry.plugin_lp_privenix.db.GameAccountBean;
import com.dc.angry.plugin_lp_privenix.mvvm.ErrorInfo;
import com.dc.angry.plugin_lp_privenix.mvvm.ResponseBean;
import com.dc.angry.plugin_lp_privenix.response.QuickGameBean;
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

import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

/**
 * The game's login with extra "privenix", from the app's start to the account the game receives. The login screens
 * are not joined yet, so each test does what the screen does: it drives the screen's request (account2) and, on
 * success, calls {@code PrivenixSdk.exitSdk()}, as the screen does.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = LuaApplication.class)
@ConscryptMode(ConscryptMode.Mode.OFF) // the JVM's TLS, which trusts the server stand-in's certificate
public class PrivenixLoginTest {

    @BeforeClass
    public static void server() {
        StubGameServer.start();
    }

    /**
     * The SDK is once per process and the tests share one sandbox: an earlier test may have booted it already (so this
     * test's LuaApplication did not) and another may have replaced its dispatcher. Then the program is started afresh
     * here, as a new process would start it.
     */
    @Before
    public void freshProcess() throws Exception {
        if (ServiceFinderProxy.getServiceDispatcher() != null
                && ServiceFinderProxy.findService(ILoginService.class, "privenix") != null) {
            return;
        }
        java.lang.reflect.Field sdks = com.dc.angry.facade.SDK.class.getDeclaredField("sdkInstanceMap");
        sdks.setAccessible(true);
        ((android.util.SparseArray<?>) sdks.get(null)).clear();
        PrivenixSdk.instance = null;
        com.dc.angry.facade.SDK.Companion.getInstance().init(RuntimeEnvironment.getApplication());
        com.dc.angry.facade.SDK.Companion.getInstance().onApplicationCreate();
    }

    /** Lets the login's background requests (device account sync) end before the next test counts requests. */
    @After
    public void quiet() throws InterruptedException {
        StubGameServer server = StubGameServer.start();
        long end = System.currentTimeMillis() + 5_000;
        int seen = -1;
        while (System.currentTimeMillis() < end && seen != server.requestCount()) {
            seen = server.requestCount();
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(500);
        }
    }

    static void game() {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(RuntimeEnvironment.getApplication(), StartupActivity.class);
        Intent next = shadowOf(Robolectric.buildActivity(StartupActivity.class, launch).setup().get()).getNextStartedActivity();
        Robolectric.buildActivity(LuaActivity.class, next).setup();
    }

    static void waitFor(String what, BooleanSupplier done) {
        long end = System.currentTimeMillis() + 20_000;
        while (!done.getAsBoolean()) {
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
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The SDK lives once per process (its instance and account store outlive a test): a test that needs the login
     * screen first logs the saved account out through the game's logout, so that the next login opens the screen.
     */
    static void gameLogout() {
        ServiceFinderProxy.findService(ILoginService.class, "privenix").logout();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The game's login call; its answer lands in the returned holders. */
    static AtomicReference<Object> gameLogin(AtomicReference<Throwable> error) {
        AtomicReference<Object> user = new AtomicReference<>();
        ILoginService login = ServiceFinderProxy.findService(ILoginService.class, "privenix");
        assertNotNull("ILoginService(privenix) registered", login);
        Tasker.from(login.login()).await(user::set, error::set);
        return user;
    }

    static String describe(ErrorInfo e) {
        return e == null ? "" : "code " + e.code + "/" + e.pluginCode + " " + e.requestPath + ": " + e.msg + " " + e.body;
    }

    /** A request callback as a screen has it: the last answer or error. */
    static final class Screen<T> implements ResponseCallback<T> {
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

    @Test
    public void phoneAndTheCodeTheServerSentLogTheGameIn() {
        game();
        gameLogout();
        AtomicReference<Throwable> error = new AtomicReference<>();
        AtomicReference<Object> user = gameLogin(error);
        waitFor("the login to start", () -> PrivenixSdk.getInstance().loginStarted);

        String phone = "13800138001";
        Screen<Object> screen = new Screen<>();
        PhoneLogin request = new PhoneLogin((ResponseCallback) screen);
        request.getCaptcha(phone);
        waitFor("the code to be sent", () -> screen.answer.get() != null || screen.error.get() != null);
        assertNull(describe(screen.error.get()), screen.error.get());
        assertEquals(101, screen.answer.get().flag);
        String code = UserCentre.lastCode(phone);
        assertNotNull("the server sent a code", code);

        screen.answer.set(null);
        request.loginByPhone(phone, code);
        waitFor("the phone login", () -> screen.answer.get() != null || screen.error.get() != null);
        assertNull(describe(screen.error.get()), screen.error.get());
        assertEquals("a new phone is a first login", 1, screen.answer.get().flag);
        PrivenixSdk.getInstance().exitSdk();

        waitFor("the game's account", () -> user.get() != null || error.get() != null);
        assertNull(error.get());
        ILoginService.UserInfo info = (ILoginService.UserInfo) user.get();
        GameAccountBean saved = AppDatabase.getInstance().getAccountDao().getCurrentAccount();
        assertEquals("100", saved.getType());
        assertEquals("138****8001", saved.getPhoneNum());
        assertEquals(saved.getUid(), info.getUid());
        assertTrue("the game's user token from ThirdLogin", info.getToken().startsWith("user-"));
        assertEquals("privenix", info.getServiceProvider());
        assertFalse(info.isTourist());
    }

    @Test
    public void aWrongCodeIsRefusedByTheServer() {
        game();
        String phone = "13800138002";
        Screen<Object> screen = new Screen<>();
        PhoneLogin request = new PhoneLogin((ResponseCallback) screen);
        request.getCaptcha(phone);
        waitFor("the code to be sent", () -> screen.answer.get() != null || screen.error.get() != null);
        String code = UserCentre.lastCode(phone);
        String wrong = code.equals("000000") ? "111111" : "000000";
        screen.answer.set(null);
        request.loginByPhone(phone, wrong);
        waitFor("the refusal", () -> screen.answer.get() != null || screen.error.get() != null);
        assertNull(screen.answer.get());
        assertEquals(312, screen.error.get().pluginCode);
    }

    @Test
    public void guestLoginThenTheSavedAccountLogsInFast() {
        game();
        gameLogout();
        AtomicReference<Throwable> error = new AtomicReference<>();
        AtomicReference<Object> user = gameLogin(error);

        Screen<QuickGameBean> screen = new Screen<>();
        new QuickGameLogin(screen, "page_overseas_quick_login").registerDeviceListener();
        waitFor("the device login", () -> screen.answer.get() != null || screen.error.get() != null);
        assertNull(describe(screen.error.get()), screen.error.get());
        QuickGameBean.DataEntity data = screen.answer.get().body.getData();
        PrivenixSdk.getInstance().sendCustomEventWithExtra(data.getUid(), data.getLonge_token(), data.getRefresh_token(),
                data.getUserName(), screen.answer.get().body.loginType, data.getAccount(), "");
        PrivenixSdk.getInstance().exitSdk();
        waitFor("the game's guest account", () -> user.get() != null || error.get() != null);
        assertNull(error.get());
        ILoginService.UserInfo guest = (ILoginService.UserInfo) user.get();
        assertEquals(data.getUid(), guest.getUid());
        assertTrue(guest.isTourist());

        // the next game login: the saved account logs in by itself (FastLogin), no screen
        AtomicReference<Throwable> error2 = new AtomicReference<>();
        AtomicReference<Object> user2 = gameLogin(error2);
        waitFor("the fast login", () -> user2.get() != null || error2.get() != null);
        assertNull(error2.get());
        ILoginService.UserInfo again = (ILoginService.UserInfo) user2.get();
        assertEquals(guest.getUid(), again.getUid());
        assertFalse("a new game token", guest.getToken().equals(again.getToken()));
    }
}
