/*
 * Exercises the user centre (UserCenterActivity and its navigation pages) as the game reaches it
 * through IChannelService, the float ball, the pay notice and a debug jump. It covers real-name
 * verification, binding a phone, an e-mail or Facebook, password changes, logging out, and account
 * deletion with its undo. Each test starts from PrivenixLoginTest's fresh process; most then log
 * in, by device, phone, account name or Facebook. The centre is opened from the intent the game
 * activity last started and built with Robolectric. Pages are found as the last child of the
 * NavHostFragment and list items by their title text, and every tap waits out the screens' click
 * debounce and then drains the main looper. Tests that need an overseas package clear the SDK's
 * private chineseMainland flag by reflection and set it back in finally.
 */
package com.dc.angry.plugin_lp_privenix;

import static com.dc.angry.plugin_lp_privenix.PrivenixLoginTest.describe;
import static com.dc.angry.plugin_lp_privenix.PrivenixLoginTest.game;
import static com.dc.angry.plugin_lp_privenix.PrivenixLoginTest.gameLogin;
import static com.dc.angry.plugin_lp_privenix.PrivenixLoginTest.gameLogout;
import static com.dc.angry.plugin_lp_privenix.PrivenixLoginTest.top;
import static com.dc.angry.plugin_lp_privenix.PrivenixLoginTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.navigation.Navigation;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.dc.angry.api.service.external.IChannelService;
import com.dc.angry.api.service.ServiceFinderProxy;
import com.dc.angry.plugin_lp_privenix.PrivenixLoginTest.Screen;
import com.dc.angry.plugin_lp_privenix.db.AppDatabase;
import com.dc.angry.plugin_lp_privenix.account.FloatBall;
import com.dc.angry.plugin_lp_privenix.account.WithdrawCancelSocialTips;
import com.dc.angry.plugin_lp_privenix.account.CancelTipsDialog2;
import com.dc.angry.plugin_lp_privenix.account.CheckAccountFragment;
import com.dc.angry.plugin_lp_privenix.account.IdVerificationFragment;
import com.dc.angry.plugin_lp_privenix.account.QuickLoginFragment;
import com.dc.angry.plugin_lp_privenix.manager.DialogManager;
import com.dc.angry.plugin_lp_privenix.wansuiye.dialog.IdVerificationDialog;
import com.dc.angry.plugin_lp_privenix.widget.EditIcon3View;
import com.dc.angry.plugin_lp_privenix.widget.CheckBoxView;
import com.dc.angry.plugin_lp_privenix.widget.CommItemView;
import com.dc.angry.plugin_lp_privenix.widget.EditIcon2View;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import com.dc.angry.plugin_lp_privenix.account2.AccountRegister;
import com.dc.angry.plugin_lp_privenix.response.PhoneRegisterBean;
import com.dc.angry.plugin_lp_privenix.ui.BindEmailFrag;
import com.dc.angry.plugin_lp_privenix.ui.BindPhoneFrag;
import com.dc.angry.plugin_lp_privenix.ui.BindSocialFrag;
import com.dc.angry.plugin_lp_privenix.ui.CheckLanguageFrag;
import com.dc.angry.plugin_lp_privenix.ui.MainlandCancellationFrag;
import com.dc.angry.plugin_lp_privenix.ui.OverseasCancellationAgainFrag;
import com.dc.angry.plugin_lp_privenix.ui.OverseasCancellationFrag;
import com.dc.angry.plugin_lp_privenix.ui.OverseasCancellationVerifyFrag;
import com.dc.angry.plugin_lp_privenix.ui.UpdatePasswordAbroadFrag;
import com.dc.angry.plugin_lp_privenix.ui.UpdatePasswordFrag;
import com.dc.angry.plugin_lp_privenix.ui.UserCenterActivity;
import com.dc.angry.plugin_lp_privenix.ui.UserCenterFrag;
import com.dc.angry.plugin_lp_privenix.wansuiye.dialog.AccountBlockedDialog;
import com.dc.angry.plugin_lp_privenix.widget.EditerIconView;
import com.dc.stub.server.StubGameServer;
import com.dc.stub.server.UserCentre;

import androidx.test.platform.app.InstrumentationRegistry;

import com.dc.angry.api.service.external.ILoginService;
import com.dc.angry.base.arch.action.Action0;
import com.dc.angry.base.proxy.IUserStateListener;
import com.dc.angry.base.task.Tasker;
import com.dc.plugin_protocol.dialog.MainlandUserAgreementDialog;
import com.dc.plugin_protocol.tools.DialogUtils;
import com.facebook.login.LoginManager;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

/**
 * The user centre after a Privenix guest login: the channel service opens it, it binds a phone and changes the
 * password; the channel service's bound list; an overseas package's account deletion and its undo.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = com.dc.app.LuaApplication.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class PrivenixUserCentreTest {
    /**
     * Supplies the per-test process reset and the quiet step that the teardown ends with.
     */
    private final PrivenixLoginTest login = new PrivenixLoginTest();

    @BeforeClass
    public static void server() {
        // The server is started once for the class, before any test.
        StubGameServer.start();
    }

    @Before
    public void freshProcess() throws Exception {
        login.freshProcess();
    }

    @After
    public void quiet() {
        // Dialogs and queued main-thread messages are cleared before the login test's quiet step,
        // so a delayed message from this test does not run after it.
        DialogManager.getInstance().exit();
        PrivenixSdk.getInstance().clearMainHandlerMessages();
        login.quiet();
    }

    /**
     * Returns the page the user centre shows. The main looper is drained first so a pending
     * navigation has taken effect; then the last child fragment of the NavHostFragment is the
     * current destination.
     */
    static Fragment shown(UserCenterActivity centre) {
        NavHostFragment host = (NavHostFragment) centre.getSupportFragmentManager()
                .findFragmentById(R.id.fragment_navigation_center);
        shadowOf(Looper.getMainLooper()).idle();
        return host.getChildFragmentManager().getFragments().get(host.getChildFragmentManager().getFragments().size() - 1);
    }

    /**
     * Taps a view after waiting out the debounce and asserts that a click listener took the tap.
     * It then drains the main looper so the work the click posted has run.
     */
    static void tap(View v) {
        try {
            Thread.sleep(550); // the screens' clicks are debounced (300 ms, the deletion tips 500 ms)
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        assertTrue(v.performClick());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Polls until the current page is an instance of `kind`; the class's simple name labels the
     * wait.
     */
    static void waitShown(UserCenterActivity centre, Class<?> kind) {
        waitFor(kind.getSimpleName(), () -> kind.isInstance(shown(centre)));
    }

    @Test
    public void theUserCentresRealNameScreenRefusesAMalformedIdThenClosesAndTheItemReadsVerified() {
        PrivenixAccountTest.gameLoginByPhone("13900139222");
        UserCenterActivity centre = openUserCentre();
        IdVerificationFragment screen = (IdVerificationFragment) realNameScreen(centre);
        ((CheckBoxView) screen.findViewById(R.id.frag_verification_bottom_cb)).setCheckStatus(true);
        ((EditIcon2View) screen.findViewById(R.id.frag_verification_name)).setEditTextStr("张三");
        String id = PrivenixAccountTest.idOfAge(30, "222");
        ((EditIcon2View) screen.findViewById(R.id.frag_verification_id)).setEditTextStr(id.substring(0, 17) + (id.charAt(17) == '1' ? '2' : '1'));
        tap(screen.findViewById(R.id.frag_verification_btn));
        assertEquals(PrivenixSdk.getInstance().getString(R.string.sdk_id_num_error), ShadowToast.getTextOfLatestToast());
        assertTrue(screen.isShowing());
        ((EditIcon2View) screen.findViewById(R.id.frag_verification_id)).setEditTextStr(id);
        // The correct number is then entered into the same field and the same button is tapped.
        tap(screen.findViewById(R.id.frag_verification_btn));
        waitFor("the screen to close", () -> !screen.isShowing());
        waitFor("the item to read verified", () -> "Verified".equals(rightText(item(centre, "Real name verification"))));
        // the user info is asked again: the channel service tells the game the account is a verified adult
        waitFor("the authentication info", () -> ServiceFinderProxy.findService(IChannelService.class).getUserAuthenticateInfo().isAdult == 1);
    }

    /** The user centre's real-name item, tapped once the user's info reads it not verified; the screen it opened. */
    private static android.app.Dialog realNameScreen(UserCenterActivity centre) {
        // The item is tapped only once it reads "Not verified", so the screen it opens is the
        // verification one; the latest dialog is returned as that screen.
        waitFor("the user's info", () -> "Not verified".equals(rightText(item(centre, "Real name verification"))));
        tap(item(centre, "Real name verification"));
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void wsyTheUserCentreReadsVerifiedAfterItsRealNameScreen() throws Exception {
        PrivenixAccountTest.gameLoginByPhone("13900139221");
        // sdkFlag sets isWsyApp and returns the previous value, which finally puts back. With the
        // flag set, the real-name item opens IdVerificationDialog instead of the fragment.
        boolean was = PrivenixWsyLoginTest.sdkFlag("isWsyApp", true);
        try {
            UserCenterActivity centre = openUserCentre();
            IdVerificationDialog screen = (IdVerificationDialog) realNameScreen(centre);
            ((EditIcon3View) screen.findViewById(R.id.dialog_id_verification_name)).setEditTextStr("张三");
            ((EditIcon3View) screen.findViewById(R.id.dialog_id_verification_id)).setEditTextStr(PrivenixAccountTest.idOfAge(30, "221"));
            // On this dialog the agreement checkbox is ticked by a tap, not by a setter.
            tap(screen.findViewById(R.id.dialog_id_verification_checkbox));
            tap(screen.findViewById(R.id.dialog_id_verification_btn));
            waitFor("the screen to close", () -> !screen.isShowing());
            waitFor("the item to read verified", () -> "Verified".equals(rightText(item(centre, "Real name verification"))));
        } finally {
            PrivenixWsyLoginTest.sdkFlag("isWsyApp", was);
        }
    }

    private void loggedIn() {
        // The default login is the device login.
        loggedIn(PrivenixLoginTest::deviceLogin);
    }

    /** The game's login, answered by a login screen's own request (`screen`, which saves the account). */
    private static void loggedIn(Runnable screen) {
        game();
        gameLogout();
        AtomicReference<Throwable> error = new AtomicReference<>();
        AtomicReference<Object> user = gameLogin(error);
        // The screen's request runs between the game's login and exitSdk, so the account it saves
        // is the one the game's pending login receives.
        screen.run();
        PrivenixSdk.getInstance().exitSdk();
        waitFor("the game's account", () -> user.get() != null || error.get() != null);
    }

    /** A new account name and password (AccountRegisterDialog's request), logged in: an account of type 1002. */
    private static void registered(String name) {
        loggedIn(() -> {
            Screen<PhoneRegisterBean> screen = new Screen<>();
            // The password set here is the one the overseas password-change test enters as the old
            // password.
            new AccountRegister(screen).registerAccount(name, "secret123");
            waitFor("the registration", () -> screen.answer.get() != null || screen.error.get() != null);
            assertNull(describe(screen.error.get()), screen.error.get());
        });
    }

    static void mainland(boolean yes) throws Exception {
        Field mainland = PrivenixSdk.class.getDeclaredField("chineseMainland");
        mainland.setAccessible(true);
        // setBoolean writes the private primitive field of the SDK singleton directly.
        mainland.setBoolean(PrivenixSdk.getInstance(), yes);
    }

    /** The game opens the user centre (IChannelService.mainView); its first page is shown. */
    static UserCenterActivity openUserCentre() {
        // mainView asks the game activity to start the user centre. The looper is drained so the
        // start is recorded before the shadow is asked for the intent.
        ServiceFinderProxy.findService(IChannelService.class).mainView();
        shadowOf(Looper.getMainLooper()).idle();
        Intent open = shadowOf(PrivenixSdk.getInstance().getActivity()).getNextStartedActivity();
        assertNotNull(open);
        // setup() runs the activity through its creation and resume, as Android would; the first
        // page is then waited for.
        UserCenterActivity centre = Robolectric.buildActivity(UserCenterActivity.class, open).setup().get();
        waitShown(centre, UserCenterFrag.class);
        return centre;
    }

    /** The user centre's "Delete account" item, tapped. */
    static void tapDeleteAccount(UserCenterActivity centre) {
        tap(item(centre, "Delete account"));
    }

    /** The item of the user centre's (or the bind page's) list with this title. */
    static View item(UserCenterActivity centre, String title) {
        AtomicReference<View> found = new AtomicReference<>();
        waitFor("the " + title + " item", () -> { // the list is made again as the user's info arrives
            RecyclerView items = shown(centre).requireView().findViewById(
                    shown(centre) instanceof BindSocialFrag ? R.id.frag_bind_social_rv : R.id.act_usercenter_rv);
            // Every row is checked. A title not yet listed, or a row without its click listener,
            // keeps the wait going until a later poll finds it.
            for (int i = 0; i < items.getChildCount(); i++) {
                CommItemView item = items.getChildAt(i).findViewById(R.id.item_usercenter_rvciv);
                if (title.contentEquals(((TextView) item.getChildAt(1)).getText()) // icon, title, right text, …
                        && items.getChildAt(i).hasOnClickListeners()) { // bound once the page's listener is set
                    found.set(items.getChildAt(i));
                }
            }
            return found.get() != null;
        });
        return found.get();
    }

    static String rightText(View item) {
        // Child 2 of the item view is its right-hand text, such as "Verified" or "Bound".
        return ((TextView) ((CommItemView) item.findViewById(R.id.item_usercenter_rvciv)).getChildAt(2)).getText().toString();
    }

    @Test
    public void overseasTheUserCentreBindsAnEmailWithTheCodeSentToIt() throws Exception {
        registered("mailer01");
        mainland(false); // the e-mail item is on an overseas package's list, for an account name (1002)
        try {
            UserCenterActivity centre = openUserCentre();
            tap(item(centre, "Bind email"));
            waitShown(centre, BindEmailFrag.class);
            View bind = shown(centre).requireView();
            String email = "mailer01@example.com";
            ((EditerIconView) bind.findViewById(R.id.frag_bind_email)).setEditText(email);
            // The code field's right-hand text sends the code, which UserCentre records for each
            // address.
            tap(((EditerIconView) bind.findViewById(R.id.frag_bind_email_tick)).getRightTv());
            waitFor("the code", () -> UserCentre.lastCode(email) != null);
            ((EditerIconView) bind.findViewById(R.id.frag_bind_email_tick)).setEditText(UserCentre.lastCode(email));
            // The bind button sends the address with its code; success returns the centre to its
            // main page.
            tap(bind.findViewById(R.id.frag_bind_email_tv));
            waitShown(centre, UserCenterFrag.class);
            waitFor("the e-mail on its item", () -> email.equals(rightText(item(centre, "Bind email"))));
            assertTrue(Arrays.asList(ServiceFinderProxy.findService(IChannelService.class).getBindSocialList()).contains("123"));
        } finally {
            mainland(true);
        }
    }

    @Test
    public void theChannelServiceOpensTheUserCentreThatBindsAPhoneAndChangesThePassword() {
        loggedIn();

        IChannelService channel = ServiceFinderProxy.findService(IChannelService.class);
        UserCenterActivity centre = openUserCentre();

        String phone = "13900139501";
        // The test navigates straight to the bind-phone page by its action id instead of tapping
        // an item.
        Navigation.findNavController(shown(centre).requireView()).navigate(R.id.action_usercenter_to_bindPhone);
        waitShown(centre, BindPhoneFrag.class);
        View bind = shown(centre).requireView();
        ((EditerIconView) bind.findViewById(R.id.frag_bind_phone)).setEditText(phone);
        tap(((EditerIconView) bind.findViewById(R.id.frag_bind_phone_tick)).getRightTv());
        waitFor("the code", () -> UserCentre.lastCode(phone) != null);
        ((EditerIconView) bind.findViewById(R.id.frag_bind_phone_tick)).setEditText(UserCentre.lastCode(phone));
        tap(bind.findViewById(R.id.frag_bind_phone_tv));
        waitShown(centre, UserCenterFrag.class);
        // The saved account stores the phone masked, with its middle four digits starred.
        assertEquals("139****9501", AppDatabase.getInstance().getAccountDao().getCurrentAccount().getPhoneNum());
        // the user centre reloads the user info: the channel's bound list names the phone (122), once however often asked
        waitFor("the phone in the bound list", () -> Arrays.asList(channel.getBindSocialList()).contains("122"));
        // Two calls give equal lists and the list has one entry, so asking repeatedly does not add
        // the phone twice.
        assertEquals(Arrays.asList(channel.getBindSocialList()), Arrays.asList(channel.getBindSocialList()));
        assertEquals(1, channel.getBindSocialList().length);

        // The token from before the change is kept to prove that the change issued a new one.
        String oldToken = AppDatabase.getInstance().getAccountDao().getCurrentAccount().getLonge_token();
        Navigation.findNavController(shown(centre).requireView()).navigate(R.id.action_usercenter_to_updatePassword);
        waitShown(centre, UpdatePasswordFrag.class);
        View change = shown(centre).requireView();
        // The previous code is recorded so the wait accepts only a code sent by this page.
        String before = UserCentre.lastCode(phone);
        tap(((EditerIconView) change.findViewById(R.id.frag_updata_psw_code)).getRightTv());
        waitFor("a new code", () -> UserCentre.lastCode(phone) != null && !UserCentre.lastCode(phone).equals(before));
        ((EditerIconView) change.findViewById(R.id.frag_updata_psw_code)).setEditText(UserCentre.lastCode(phone));
        ((EditerIconView) change.findViewById(R.id.frag_updata_new_psw)).setEditText("secret456");
        tap(change.findViewById(R.id.frag_updata_tv));
        waitShown(centre, UserCenterFrag.class);
        assertTrue("a new token after the change",
                !oldToken.equals(AppDatabase.getInstance().getAccountDao().getCurrentAccount().getLonge_token()));
    }

    /** The user centre the program asked for (the game activity's last started intent), as Android starts it. */
    private static UserCenterActivity started() {
        // Takes the game activity's next started intent, checks that it targets UserCenterActivity
        // and builds that activity with setup().
        Intent open = shadowOf(PrivenixSdk.getInstance().getActivity()).getNextStartedActivity();
        assertEquals(UserCenterActivity.class.getName(), open.getComponent().getClassName());
        return Robolectric.buildActivity(UserCenterActivity.class, open).setup().get();
    }

    @Test
    public void theGamesJumpToTheSocialBindPageBindsFacebookAndEndsWhenTheGameIsBack() {
        loggedIn();
        LoginManager.deviceUser = "Bind Player"; // a Facebook user no other test signed in with
        AtomicReference<Object> jump = new AtomicReference<>();
        // The jump's value is replaced by "done" and an error is stored as it is; the holder stays
        // null until the jump ends.
        Tasker.from(ServiceFinderProxy.findService(IChannelService.class).jumpToSocialBindPage())
                .await(v -> jump.set("done"), jump::set);
        shadowOf(Looper.getMainLooper()).idle();
        UserCenterActivity page = started();
        waitShown(page, BindSocialFrag.class);
        tap(item(page, "Facebook"));
        waitFor("Facebook bound", () -> "Bound".equals(rightText(item(page, "Facebook"))));
        // The back button on the bind page finishes the activity, but the jump still waits; it
        // ends only when the game's activity resumes, which the instrumentation does here.
        tap(shown(page).requireView().findViewById(R.id.view_back));
        assertTrue(page.isFinishing());
        assertNull("the game waits for its activity", jump.get());
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(PrivenixSdk.getInstance().getActivity());
        waitFor("the jump's end", () -> jump.get() != null);
        assertEquals("done", jump.get());
        // Opening the centre again reloads the user info, which is what refreshes the channel's
        // bound list.
        openUserCentre(); // it reads the user info again: the channel's bound list names Facebook (101)
        waitFor("Facebook in the bound list", () -> Arrays.asList(
                ServiceFinderProxy.findService(IChannelService.class).getBindSocialList()).contains("101"));
    }

    @Test
    public void logOutInTheUserCentreTellsTheGameAndTheSavedAccountPickedAgainLogsTheGameBackIn() {
        loggedIn();
        String uid = PrivenixSdk.getInstance().getUid();
        AtomicReference<Object> told = new AtomicReference<>();
        // The listener records the token on login and a marker string on logout; the returned
        // action unregisters it in finally.
        Action0 off = ServiceFinderProxy.findService(ILoginService.class, "privenix").registerUserStateListener(
                new IUserStateListener() {
                    @Override
                    public void onLogin(AccessToken token) {
                        told.set(token);
                    }

                    @Override
                    public void onLogout(int type) {
                        told.set("logged out");
                    }
                });
        try {
            UserCenterActivity centre = openUserCentre();
            tap(item(centre, "Log out"));
            // Logging out finishes the user centre at once, before the game has been told.
            assertTrue(centre.isFinishing());
            waitFor("the game told", () -> "logged out".equals(told.get()));
            // After the logout, the account-check screen offers the saved account; tapping it logs
            // the game in again, with the same uid as before.
            tap(PrivenixLoginTest.screen(CheckAccountFragment.class).findViewById(R.id.frag_quickly_login_login_iv));
            waitFor("the game's new login", () -> told.get() instanceof IUserStateListener.AccessToken);
            assertEquals(uid, ((IUserStateListener.AccessToken) told.get()).getUid());
        } finally {
            off.call();
        }
    }

    @Test
    public void theUserCentresAgreementItemShowsTheUserAgreementOfTheDocumentServer() {
        loggedIn();
        UserCenterActivity centre = openUserCentre();
        tap(item(centre, "User agreement")); // the protocol service is there: it shows the document
        waitFor("the agreement", () -> DialogUtils.getInstance().getTopDialog() instanceof MainlandUserAgreementDialog);
        // The agreement is the protocol plugin's dialog, so its text view id comes from that
        // plugin's R class.
        TextView text = DialogUtils.getInstance().getTopDialog().findViewById(com.dc.plugin_protocol.R.id.frag_textView);
        assertTrue(text.getText().toString(), text.getText().toString().contains("User Agreement"));
        // The protocol plugin's dialog stack is closed here, because the teardown only exits the
        // SDK's DialogManager.
        DialogUtils.getInstance().exit();
    }

    @Test
    public void theDeletionAgreementOpenedAgainShowsNoErrorWhenTheServerSaysItIsUnchanged() {
        loggedIn();
        UserCenterActivity centre = openUserCentre();
        for (int i = 0; i < 2; i++) { // the first time the server sends it, the second time it answers 207 (unchanged)
            ShadowToast.reset();
            // The server's request count before the tap lets the wait see this visit's request and
            // not an earlier one.
            int before = StubGameServer.start().requestCount();
            tapDeleteAccount(centre);
            waitShown(centre, MainlandCancellationFrag.class);
            waitFor("the server's answer", () -> StubGameServer.start().requestCount() > before);
            login.quiet();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)); // the page's status bar, set 10 ms after
            assertNull("no error shown", ShadowToast.getTextOfLatestToast());
            // Back returns to the main page, so the next pass can tap "Delete account" again.
            tap(shown(centre).requireView().findViewById(R.id.view_back));
            waitShown(centre, UserCenterFrag.class);
        }
    }

    @Test
    public void theFloatBallShownAfterTheLoginOpensTheUserCentreWhenTapped() {
        loggedIn();
        waitFor("the float ball", () -> { // it goes up just after the login, then docks at the screen's edge
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            return FloatBall.getInstance().isShowing();
        });
        // One more second is idled so the ball has docked before it is touched.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        FloatBall ball = FloatBall.getInstance();
        View window = ball.getContentView().getRootView(); // the popup's window: its touch interceptor tells taps from drags
        // Down, then up 80 ms later one pixel away: a press the interceptor must take as a tap, so
        // the ball starts the user centre, checked through the started intent.
        window.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 300, 0));
        window.dispatchTouchEvent(MotionEvent.obtain(0, 80, MotionEvent.ACTION_UP, 6, 300, 0));
        shadowOf(Looper.getMainLooper()).idle();
        waitShown(started(), UserCenterFrag.class);
    }

    @Test
    public void theDebugPageOfType24ShowsTheBanNoticeWithTheValuesTyped() {
        game();
        // Type 24 opens the debug page, a CheckLanguageFrag, with no login at all.
        UserCenterActivity.startUserCenterWithType(PrivenixSdk.getInstance().getActivity(), 24);
        UserCenterActivity centre = started();
        waitShown(centre, CheckLanguageFrag.class);
        View page = shown(centre).requireView();
        ((EditText) page.findViewById(R.id.et1)).setText("1"); // the reason
        ((EditText) page.findViewById(R.id.et3)).setText("385"); // the code: a device ban
        tap(page.findViewById(R.id.show_home_page_6));
        // The button shows the ban notice on the SDK's dialog stack and finishes the centre.
        // Reason 1 selects the entry at index 1 of account_ban_reason.
        AccountBlockedDialog notice = (AccountBlockedDialog) DialogManager.getInstance().getTopDialog();
        assertEquals(centre.getString(R.string.sdk_account_ban_title_device),
                ((TextView) notice.findViewById(R.id.dialog_account_ban_title)).getText().toString());
        assertTrue(((TextView) notice.findViewById(R.id.dialog_account_ban_content)).getText().toString()
                .contains(centre.getResources().getStringArray(R.array.account_ban_reason)[1]));
        assertTrue(centre.isFinishing());
    }

    @Test
    public void overseasTheUserCentreDeletesTheGuestAndItsNextLoginUndoesTheDeletion() throws Exception {
        loggedIn();
        String uid = PrivenixSdk.getInstance().getUid();
        mainland(false); // an overseas package
        try {
            UserCenterActivity centre = openUserCentre();
            tapDeleteAccount(centre);
            waitShown(centre, OverseasCancellationFrag.class);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10)); // the agreement's reading time
            // Each deletion page's button is tapped only after the idle, which covers the page's
            // reading time.
            tap(shown(centre).requireView().findViewById(R.id.frag_cancel_btn));
            waitShown(centre, OverseasCancellationVerifyFrag.class);
            tap(shown(centre).requireView().findViewById(R.id.frag_verify_cancellation_btn));
            waitShown(centre, OverseasCancellationAgainFrag.class);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
            tap(shown(centre).requireView().findViewById(R.id.frag_cancel_again_overseas_confirm_btn));
            // The confirm button of the final tips dialog ends the deletion and finishes the
            // centre.
            tap(PrivenixLoginTest.screen(CancelTipsDialog2.class).findViewById(R.id.dialog_cancel_tips_confirm));
            assertTrue(centre.isFinishing());

            PrivenixAccountTest.nextLoginUndoesTheDeletion(uid, () -> { // the guest login again (from the saved list: more)
                // Either login screen can come first, depending on whether a saved account is
                // listed; from the check screen, "more" leads on to the quick login.
                waitFor("a login screen", () -> top() instanceof QuickLoginFragment || top() instanceof CheckAccountFragment);
                if (top() instanceof CheckAccountFragment) {
                    tap(top().findViewById(R.id.frag_cehck_more_login_tv));
                }
                tap(PrivenixLoginTest.screen(QuickLoginFragment.class).findViewById(R.id.frag_quickly_login_tv));
            });
        } finally {
            mainland(true);
        }
    }

    @Test
    public void aSocialAccountBeingDeletedIsRecoveredBySigningInWithItAgain() {
        game();
        gameLogout();
        LoginManager.deviceUser = "Leaving Player"; // a Facebook user of this test only
        AtomicReference<Throwable> error = new AtomicReference<>();
        AtomicReference<Object> user = gameLogin(error);
        // A Facebook sign-in from the quick login answers the game's pending login; its uid is
        // kept for the comparison at the end.
        tap(PrivenixLoginTest.item(PrivenixLoginTest.quickLogin(), "Facebook"));
        String uid = PrivenixLoginTest.received(user, error).getUid();
        Map<String, Object> params = new HashMap<>(); // the user centre's deletion page asks it so
        params.put("longe_token", AppDatabase.getInstance().getAccountDao().getCurrentAccount().getLonge_token());
        AtomicReference<Object> asked = new AtomicReference<>();
        // The deletion is requested directly through the SDK with only the current long token; the
        // answer or the error fills `asked`.
        Tasker.from(PrivenixSdk.getInstance().requestUserCenter(params, "usercenter/dcsdk/GameCancellationUser"))
                .await(asked::set, asked::set);
        waitFor("the deletion", () -> asked.get() != null);

        gameLogout();
        AtomicReference<Throwable> error2 = new AtomicReference<>();
        AtomicReference<Object> again = gameLogin(error2);
        PrivenixLoginTest.settle();
        tap(PrivenixLoginTest.item(PrivenixLoginTest.quickLogin(), "Facebook")); // the sign-in answers 389
        // The tips dialog about the pending deletion appears for that answer. Its confirm button
        // recovers the account, so the second login receives the first uid.
        tap(PrivenixLoginTest.screen(WithdrawCancelSocialTips.class).findViewById(R.id.dialog_paying));
        assertEquals(uid, PrivenixLoginTest.received(again, error2).getUid());
    }

    @Test
    public void overseasTheUserCentreChangesThePasswordWithTheOldOne() throws Exception {
        registered("changer01");
        String uid = PrivenixSdk.getInstance().getUid();
        mainland(false); // overseas: the old password instead of a code (UpdatePasswordAbroadFrag)
        try {
            UserCenterActivity centre = openUserCentre();
            tap(item(centre, "Change password"));
            waitShown(centre, UpdatePasswordAbroadFrag.class);
            View page = shown(centre).requireView();
            ((EditerIconView) page.findViewById(R.id.frag_update_psw_old_password)).setEditText("secret123");
            ((EditerIconView) page.findViewById(R.id.frag_update_psw_new_password)).setEditText("secret789");
            ((EditerIconView) page.findViewById(R.id.frag_update_password_again)).setEditText("secret780");
            tap(page.findViewById(R.id.frag_update_password_btn));
            assertEquals("the page refuses a repeat that differs", "The two passwords differ", ShadowToast.getTextOfLatestToast());
            ((EditerIconView) page.findViewById(R.id.frag_update_password_again)).setEditText("secret789");
            tap(page.findViewById(R.id.frag_update_password_btn));
            // The matching repeat changes the password and returns the centre to its main page.
            waitShown(centre, UserCenterFrag.class);
        } finally {
            mainland(true);
        }
        // With the flag restored, the game logs in by name with the new password and must receive
        // the same uid.
        gameLogout();
        AtomicReference<Throwable> error = new AtomicReference<>();
        AtomicReference<Object> user = gameLogin(error);
        PrivenixLoginTest.passwordLogin("changer01", "secret789");
        assertEquals(uid, PrivenixLoginTest.received(user, error).getUid());
    }
}
