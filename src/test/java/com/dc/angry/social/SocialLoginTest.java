/*
 * Exercises the game's login, binding and cancellation per social network, from app start to the
 * account the login service answers with. startGame boots the app, rebooting the SDK when its
 * login services are gone. answer turns any ITask into a plain value or error by pumping the main
 * looper while it waits. ShareTest and WechatPayTest reuse both. WeChat and Google's sign-in
 * screen reply through activities, so a Runnable that answer runs once the request is out injects
 * their reply. Static fields on the network classes choose which user signs in or how a sign-in
 * ends.
 */
package com.dc.angry.social;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.dc.angry.api.service.ServiceFinderProxy;
import com.dc.angry.api.service.external.IAccountService;
import com.dc.angry.api.service.external.ILoginService;
import com.dc.angry.api.service.external.IPackageService;
import com.dc.angry.api.service.external.ISocialLoginService;
import com.dc.angry.api.service.internal.IAndroidService;
import com.dc.angry.base.arch.AngryVoid;
import com.dc.angry.base.global.GlobalDefined;
import com.dc.angry.base.task.IAwait;
import com.dc.angry.base.task.ITask;
import com.dc.angry.base.task.Tasker;
import com.dc.angry.cross.corona.CoronaCrossAdapter;
import com.dc.angry.facade.SDK;
import com.dc.angry.plugin_lp_wechat.AngryWxEntryActivity;
import com.dc.app.LuaActivity;
import com.dc.app.LuaApplication;
import com.dc.app.StartupActivity;
import com.dc.stub.server.StubGameServer;
import com.facebook.login.LoginManager;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.naef.jnlua.LuaState;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * L1-L15: the game's account login per network (`ILoginService("<network>").login()`), from the app's start through
 * the network's stand-in and the user centre of the server stand-in, to the account the game receives.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = LuaApplication.class)
@ConscryptMode(ConscryptMode.Mode.OFF) // the JVM's TLS, which trusts the server stand-in's certificate
public class SocialLoginTest {

    @BeforeClass
    public static void server() {
        // Started once for the class, so the server answers before any test boots the game.
        StubGameServer.start();
    }

    @Before
    public void startGame() throws Exception {
        // A missing "qq" login service is taken as the sign that the SDK's services are gone. Only
        // then is the SDK booted again; otherwise the services already registered are kept.
        if (ServiceFinderProxy.findService(ILoginService.class, "qq") == null) {
            // an earlier test of this sandbox put its own service dispatcher in place: boot the app's SDK again
            java.lang.reflect.Field sdks = SDK.class.getDeclaredField("sdkInstanceMap");
            // Empties the SDK's private static sdkInstanceMap by reflection before the SDK is
            // initialised again with the application.
            sdks.setAccessible(true);
            ((android.util.SparseArray<?>) sdks.get(null)).clear();
            SDK.Companion.getInstance().init(RuntimeEnvironment.getApplication());
            SDK.Companion.getInstance().onApplicationCreate();
        }
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(RuntimeEnvironment.getApplication(), StartupActivity.class);
        // StartupActivity only hands over. The intent it started is taken from its shadow and used
        // to launch LuaActivity.
        Intent next = shadowOf(Robolectric.buildActivity(StartupActivity.class, launch).setup().get()).getNextStartedActivity();
        Robolectric.buildActivity(LuaActivity.class, next).setup();
        // initializeSDK must answer with AngryVoid. An error answer fails the boot here, and with
        // it every test that uses startGame.
        assertTrue(answer(ServiceFinderProxy.findService(IPackageService.class).initializeSDK(), null) instanceof AngryVoid);
    }

    /** Runs the task to its answer (the value, or the error), letting the main thread and the network work. */
    static Object answer(ITask<?> task, Runnable whileWaiting) {
        // A one-slot array lets the lambdas write the result. A null value is stored as "done", so
        // null in the slot always means no answer yet.
        Object[] result = new Object[1];
        CountDownLatch done = new CountDownLatch(1);
        Tasker.from(task).await(v -> { result[0] = v == null ? "done" : v; done.countDown(); },
                e -> { result[0] = e; done.countDown(); });
        try {
            // At most 300 rounds. Each round idles the main looper for 100 ms of simulated time,
            // then waits up to 50 ms of real time for another thread to answer, so the latch waits
            // add up to at most 15 s.
            for (int i = 0; i < 300 && done.getCount() > 0; i++) {
                // whileWaiting runs once, on the second round, after the first idle has let the
                // request go out to the other app.
                if (whileWaiting != null && i == 1) whileWaiting.run();
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                done.await(50, TimeUnit.MILLISECONDS);
            }
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        // If the rounds run out with nothing answered, the test fails with "no answer".
        assertNotNull("no answer", result[0]);
        return result[0];
    }

    private static Object login(String network, Runnable whileWaiting) {
        return answer(ServiceFinderProxy.findService(ILoginService.class, network).login(), whileWaiting);
    }

    /** The same network twice: both sign-ins reach the same account, with fresh tokens. */
    private static void signsInTwiceToOneAccount(String network, Runnable whileWaiting) {
        Object first = login(network, whileWaiting);
        // A failed first login reports the network and the answer, and keeps the answer as the
        // cause when it is a Throwable.
        if (!(first instanceof ILoginService.UserInfo)) throw new AssertionError(network + ": " + first, first instanceof Throwable ? (Throwable) first : null);
        ILoginService.UserInfo a = (ILoginService.UserInfo) first;
        ILoginService.UserInfo b = (ILoginService.UserInfo) login(network, whileWaiting);
        assertEquals(network, a.getServiceProvider());
        assertNotNull(a.getUid());
        assertEquals(a.getUid(), b.getUid());
        // Same uid for both sign-ins but different tokens: each login issues its own token.
        assertNotEquals(a.getToken(), b.getToken());
    }

    /** WeChat answers sign-in through its entry activity, which the app declares under <package>.wxapi. */
    static final Runnable WECHAT_ANSWERS = () -> {
        // The last request sent to WeChat must be an authorization request before it is answered.
        assertTrue(WXAPIFactory.sent.get(WXAPIFactory.sent.size() - 1) instanceof SendAuth.Req);
        Intent entry = new Intent().setClassName(RuntimeEnvironment.getApplication(), "com.dc.app.wxapi.WXEntryActivity");
        // Fails unless the app's manifest resolves an entry activity at
        // com.dc.app.wxapi.WXEntryActivity.
        assertNotNull(RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(entry, 0));
        // Creating AngryWxEntryActivity with that intent is what delivers WeChat's reply to the
        // pending sign-in.
        Robolectric.buildActivity(AngryWxEntryActivity.class, entry).create();
    };

    @Test
    public void eachNetworkSignsInToOneAccountPerSocialId() {
        signsInTwiceToOneAccount("twitter", null);
        signsInTwiceToOneAccount("qq", null);
        signsInTwiceToOneAccount("google", null);
        signsInTwiceToOneAccount("facebook", null);
        // Only WeChat needs a reply injected; the other networks answer on their own.
        signsInTwiceToOneAccount("weixin", WECHAT_ANSWERS);
    }

    @Test
    public void differentSocialIdsGetDifferentAccounts() {
        ILoginService.UserInfo player = (ILoginService.UserInfo) login("facebook", null);
        // A different Facebook device user gives a different social id. Setting it back to "Local
        // Player" keeps the default player for later logins.
        LoginManager.deviceUser = "Other Player";
        ILoginService.UserInfo other = (ILoginService.UserInfo) login("facebook", null);
        LoginManager.deviceUser = "Local Player";
        assertNotEquals(player.getUid(), other.getUid());
    }

    /** Facebook's profile answer gives the social account the player's e-mail, which the login passes on as its e-mail. */
    @Test
    public void aFacebookSignInCarriesThePlayersEmail() {
        Activity activity = ServiceFinderProxy.findService(IAndroidService.class).getActivity();
        // ISocialLoginService is the per-network sign-in below the game login. It needs the
        // current activity and answers with the social uid and token, together with the user info
        // from the network.
        Object token = answer(ServiceFinderProxy.findService(ISocialLoginService.class, "facebook").login(activity), null);
        assertEquals("local.player@facebook.local", ((ISocialLoginService.UidAndToken) token).getUserInfo().getUserEmail());
    }

    @Test
    public void aCancelledSignInReachesTheGameAsCancelled() {
        // Makes the next Facebook sign-in end as cancelled.
        LoginManager.nextAnswer = "cancel";
        assertCancelled(login("facebook", null));
        assertCancelled(login("weixin", () -> {
            WXAPIFactory.nextErrCode = -2;
            // The error code is set before the reply is delivered, so the reply carries it.
            WECHAT_ANSWERS.run();
        }));
    }

    private static void assertCancelled(Object answer) {
        // A cancellation reaches the game as a LoginEx with BS_LOGIN_THIRD_CANCEL, not as a
        // UserInfo or another error.
        assertTrue(String.valueOf(answer), answer instanceof ILoginService.LoginEx);
        assertEquals(GlobalDefined.code.BS_LOGIN_THIRD_CANCEL, ((ILoginService.LoginEx) answer).getCode());
    }

    /** No Google user on the device: the sign-in screen opens; its cancel answers the game, a chosen account logs it in. */
    @Test
    public void aGoogleAccountChosenOnTheSignInScreenLogsTheGameIn() {
        // Logging out and clearing GoogleSignIn.deviceUser leaves no Google user, so login must
        // open the sign-in screen. The previous device user is restored in finally.
        ServiceFinderProxy.findService(ILoginService.class, "google").logout();
        String deviceUser = GoogleSignIn.deviceUser;
        GoogleSignIn.deviceUser = null;
        try {
            // First the screen is cancelled; then an account is chosen on it.
            assertCancelled(login("google", () -> googleScreenAnswers(null)));
            Object chosen = login("google", () -> googleScreenAnswers("chosen@gmail.local"));
            assertEquals(String.valueOf(chosen), "google", ((ILoginService.UserInfo) chosen).getServiceProvider());
        } finally {
            GoogleSignIn.deviceUser = deviceUser;
        }
    }

    private static void googleScreenAnswers(String user) {
        Activity game = ServiceFinderProxy.findService(IAndroidService.class).getActivity();
        // The screen was started for a result from the game activity, so its intent and request
        // code come from that activity's shadow.
        ShadowActivity.IntentForResult screen = shadowOf(game).getNextStartedActivityForResult();
        assertEquals(4113, screen.requestCode);
        // receiveResult matches the screen's intent to its request. A cancel carries no data; a
        // choice carries the user and echoes the serverClientId the screen was opened with.
        shadowOf(game).receiveResult(screen.intent, user == null ? Activity.RESULT_CANCELED : Activity.RESULT_OK, user == null ? null
                : new Intent().putExtra("user", user).putExtra("serverClientId", screen.intent.getStringExtra("serverClientId")));
    }

    /** The game binds Facebook and reads its binding list through AccountService by the Lua bridge. */
    @Test
    public void theGameBindsAndListsSocialAccountsThroughAccountServiceByTheBridge() {
        // The Twitter login gives the game a signed-in account to bind Facebook to.
        assertTrue(login("twitter", null) instanceof ILoginService.UserInfo);
        LoginManager.deviceUser = "Bridge Player"; // a Facebook user of this test only
        try {
            // Bridge arguments are JSON text, so the network name carries its own quotes.
            Object bound = byBridge("bind", "\"facebook\"");
            assertTrue(String.valueOf(bound), bound instanceof AngryVoid);
        } finally {
            LoginManager.deviceUser = "Local Player";
        }
        // getBindingList is called with no arguments, and its list must now contain facebook.
        assertTrue(((List<?>) byBridge("getBindingList")).contains("facebook"));
    }

    /** cross.invoke(cross.ref("AccountService"), method, args...), its task awaited through the bridge too. */
    private static Object byBridge(String method, String... args) {
        // The task is this lambda. It takes the IAwait through which the answer arrives and binds
        // it, so Lua can find it by its class name.
        return answer(await -> {
            CoronaCrossAdapter.bind(IAwait.class, await);
            LuaState lua = CoronaCrossAdapter.getLuaState();
            // The call array holds the service ref, the method name, then the arguments. For
            // example, byBridge("bind", "\"facebook\"") gives [ref, "bind", "\"facebook\""].
            String[] call = new String[args.length + 2];
            call[0] = cross(lua, "ref", "AccountService");
            call[1] = method;
            System.arraycopy(args, 0, call, 2, args.length);
            // The inner invoke returns a ref to the service's task. The outer invoke calls "await"
            // on that task with the ref of the bound IAwait, which carries the task's answer to
            // answer's callbacks.
            cross(lua, "invoke", cross(lua, "invoke", call), "await", cross(lua, "ref", IAwait.class.getName()));
        }, null);
    }

    /**
     * Calls the Lua function cross.<function> with string arguments and returns its single result
     * as a string.
     */
    private static String cross(LuaState lua, String function, String... args) {
        lua.getGlobal("cross");
        lua.getField(-1, function);
        for (String arg : args) lua.pushString(arg);
        // call pops the function and its arguments and pushes one result above the cross table.
        // pop(2) then removes both, leaving the stack as it was.
        lua.call(args.length, 1);
        String result = lua.toString(-1);
        lua.pop(2);
        return result;
    }

    /** WeChat sends a code, no uid: the account it is bound to is the one its next sign-in reaches. */
    @Test
    public void aBoundWeChatAccountSignsInToItsAccount() {
        // Uses a WeChat user that belongs to this test alone, so no earlier binding exists; the
        // previous user is restored in finally.
        String deviceUser = WXAPIFactory.deviceUser;
        WXAPIFactory.deviceUser = "wx_bound_player"; // a WeChat user of this test only
        try {
            ILoginService.UserInfo account = (ILoginService.UserInfo) login("qq", null);
            // Binding WeChat goes through WeChat's sign-in, so its reply is injected here too.
            Object bound = answer(ServiceFinderProxy.findService(IAccountService.class).bind("weixin"), WECHAT_ANSWERS);
            assertTrue(String.valueOf(bound), bound instanceof AngryVoid);
            // After binding to the QQ account, the next WeChat login must reach that same uid.
            assertEquals(account.getUid(), ((ILoginService.UserInfo) login("weixin", WECHAT_ANSWERS)).getUid());
        } finally {
            WXAPIFactory.deviceUser = deviceUser;
        }
    }
}
