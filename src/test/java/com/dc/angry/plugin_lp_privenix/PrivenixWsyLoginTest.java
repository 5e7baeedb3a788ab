/*
 * Drives the WSY app's login screens end to end under Robolectric. It reuses PrivenixLoginTest's
 * server, process reset, screen lookup, tap, wait and result helpers through one delegated
 * instance and that class's static methods. Each test flips private PrivenixSdk flags by
 * reflection and may mark saved accounts deleted so the first login screen appears. It then walks
 * the dialogs by tapping views and checks the UserInfo the game receives against the account
 * database. The finally blocks put the old flag values and the hidden accounts back.
 */
package com.dc.angry.plugin_lp_privenix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.dc.angry.api.service.external.ILoginService;
import com.dc.angry.base.task.Tasker;
import com.dc.angry.plugin_lp_privenix.bean.ResultBean;
import com.dc.angry.plugin_lp_privenix.db.AppDatabase;
import com.dc.angry.plugin_lp_privenix.db.GameAccountBean;
import com.dc.angry.plugin_lp_privenix.manager.DialogManager;
import com.dc.angry.plugin_lp_privenix.wansuiye.dialog.CaptchaLoginDialog;
import com.dc.angry.plugin_lp_privenix.wansuiye.dialog.CheckAccountDialog;
import com.dc.angry.plugin_lp_privenix.wansuiye.dialog.IdVerificationDialog;
import com.dc.angry.plugin_lp_privenix.wansuiye.dialog.MoreLoginDialog;
import com.dc.angry.plugin_lp_privenix.wansuiye.dialog.OverseasQuickLoginDialog;
import com.dc.angry.plugin_lp_privenix.wansuiye.dialog.DomesticQuickLoginDialog;
import com.dc.angry.plugin_lp_privenix.wansuiye.dialog.SetPasswordDialog;
import com.dc.angry.plugin_lp_privenix.widget.EditIcon3View;
import com.dc.app.LuaApplication;
import com.dc.stub.server.UserCentre;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

/** The WSY app's own login screens (config is_wsy_app): the game's login, phone + the code the server sent. */
@RunWith(RobolectricTestRunner.class)
@Config(application = LuaApplication.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class PrivenixWsyLoginTest {
    /**
     * Only this instance's per-test setup and teardown are called. Every other helper from
     * PrivenixLoginTest is reached statically.
     */
    private final PrivenixLoginTest login = new PrivenixLoginTest();

    @BeforeClass
    public static void server() {
        // Class-level preparation is delegated, so both test classes share the same one-time
        // setup.
        PrivenixLoginTest.server();
    }

    @Before
    public void freshProcess() throws Exception {
        // Per-test reset is delegated, so each test here starts from the same state as the plain
        // login tests.
        login.freshProcess();
    }

    @After
    public void quiet() {
        login.quiet();
        // DialogManager is a singleton, so its state would otherwise outlive this test within the
        // same process.
        DialogManager.getInstance().exit();
    }

    /** is_wsy_app as PrivenixSdk read it from sdk_config.json; returns the value it had. */
    private static boolean wsyApp(boolean on) throws Exception {
        // The reflected field is named isWsyApp. Callers pass the returned value back later to
        // restore it.
        return sdkFlag("isWsyApp", on);
    }

    /** A flag PrivenixSdk read at start (is_wsy_app, the mainland release); returns the value it had. */
    static boolean sdkFlag(String name, boolean on) throws Exception {
        // Reading and writing go through the PrivenixSdk singleton. A wrong name throws
        // NoSuchFieldException, and a non-boolean field makes getBoolean throw.
        Field f = PrivenixSdk.class.getDeclaredField(name);
        f.setAccessible(true);
        boolean was = f.getBoolean(PrivenixSdk.getInstance());
        f.setBoolean(PrivenixSdk.getInstance(), on);
        return was;
    }

    /** Marks the saved accounts deleted (so the login opens the first screen); returns them for {@link #keep}. */
    private static List<GameAccountBean> hideSaved() {
        // Each returned bean is flagged and written back in one updateAll. With no saved accounts
        // the loop does nothing and an empty list is returned.
        List<GameAccountBean> saved = AppDatabase.getInstance().getAccountDao().getAccountByTimeSort();
        for (GameAccountBean bean : saved) {
            bean.setDelete(true);
        }
        AppDatabase.getInstance().getAccountDao().updateAll(saved);
        return saved;
    }

    /**
     * Only the beans returned by hideSaved are un-hidden. Accounts created during the test are
     * left as the test made them.
     */
    private static void keep(List<GameAccountBean> saved) {
        for (GameAccountBean bean : saved) {
            bean.setDelete(false);
        }
        AppDatabase.getInstance().getAccountDao().updateAll(saved);
    }

    /**
     * The id must belong to an EditIcon3View, otherwise the cast throws ClassCastException.
     */
    private static void type(CaptchaLoginDialog d, int id, String text) {
        ((EditIcon3View) d.findViewById(id)).setEditTextStr(text);
    }

    @Test
    public void wsyAppLogsInWithPhoneAndTheCodeTheServerSent() throws Exception {
        // The game is set up and logged out, so the gameLogin below starts a fresh login flow
        // instead of reusing a session.
        PrivenixLoginTest.game();
        PrivenixLoginTest.gameLogout();
        // Both flags and hidden accounts are set before gameLogin, so the first screen opened
        // reflects them.
        boolean was = wsyApp(true);
        // no saved account: the first screen is the login list
        List<GameAccountBean> saved = hideSaved();
        try {
            AtomicReference<Throwable> error = new AtomicReference<>();
            // The returned reference is filled when the game gets its user, and error catches a
            // failure. received later waits on both.
            AtomicReference<Object> user = PrivenixLoginTest.gameLogin(error);

            DomesticQuickLoginDialog list = PrivenixLoginTest.screen(DomesticQuickLoginDialog.class);
            PrivenixLoginTest.tap(list.findViewById(R.id.dialog_domestic_checkbox));
            RecyclerView items = list.findViewById(R.id.dialog_domestic_rv);
            items.getAdapter().notifyDataSetChanged(); // the stand-in binds at setAdapter, before the item listener is set
            View phoneItem = null;
            // Every bound child is scanned and the last one labelled "Phone code" wins. If none
            // matches, phoneItem stays null when tapped.
            for (int i = 0; i < items.getChildCount(); i++) {
                if ("Phone code".contentEquals(((TextView) items.getChildAt(i).findViewById(R.id.item_social_tv)).getText())) {
                    phoneItem = items.getChildAt(i);
                }
            }
            PrivenixLoginTest.tap(phoneItem);

            String phone = "13800138077";
            CaptchaLoginDialog codeScreen = PrivenixLoginTest.screen(CaptchaLoginDialog.class);
            // The phone is typed before the code is requested, because the request below sends a
            // code to whatever number is in the phone field.
            type(codeScreen, R.id.dialog_account_captcha_phone_ev, phone);
            PrivenixLoginTest.tap(((EditIcon3View) codeScreen.findViewById(R.id.dialog_account_captcha_verify_ev)).getRightBtn());
            // The verify field's right button asks the server for a code. UserCentre records it
            // per phone, and that recorded code is typed back below.
            PrivenixLoginTest.waitFor("the SMS", () -> UserCentre.lastCode(phone) != null);
            type(codeScreen, R.id.dialog_account_captcha_verify_ev, UserCentre.lastCode(phone));
            PrivenixLoginTest.tap(codeScreen.findViewById(R.id.dialog_account_captcha_login_btn));
            // a first login asks for a password; going back keeps the account
            SetPasswordDialog setPassword = PrivenixLoginTest.screen(SetPasswordDialog.class);
            PrivenixLoginTest.tap(setPassword.findViewById(R.id.dialog_set_password_back));

            ILoginService.UserInfo info = PrivenixLoginTest.received(user, error);
            GameAccountBean current = AppDatabase.getInstance().getAccountDao().getCurrentAccount();
            // The stored number is masked to its first three and last four digits, which is why
            // 13800138077 reads 138****8077.
            assertEquals("138****8077", current.getPhoneNum());
            assertEquals(current.getUid(), info.getUid());
            // The game's token is checked only by its "user-" prefix, and the uid must match the
            // account saved as current.
            assertTrue(info.getToken().startsWith("user-"));
        } finally {
            wsyApp(was);
            keep(saved);
        }
    }

    @Test
    public void wsyOverseasDeviceLoginThenTheAccountListLogsTheSavedAccountInFast() throws Exception {
        PrivenixLoginTest.game();
        PrivenixLoginTest.gameLogout();
        boolean was = wsyApp(true);
        // chineseMainland is turned off so the overseas quick-login dialog opens instead of the
        // domestic list.
        boolean mainland = sdkFlag("chineseMainland", false);
        List<GameAccountBean> saved = hideSaved();
        try {
            // no saved account overseas: the WSY quick-login screen; "device login" makes a guest account
            AtomicReference<Throwable> error = new AtomicReference<>();
            AtomicReference<Object> user = PrivenixLoginTest.gameLogin(error);
            OverseasQuickLoginDialog first = PrivenixLoginTest.screen(OverseasQuickLoginDialog.class);
            PrivenixLoginTest.tap(first.findViewById(R.id.dialog_overseas_device_login));
            ILoginService.UserInfo guest = PrivenixLoginTest.received(user, error);
            assertTrue(guest.isTourist());
            // A device login saves the guest as the current account, so its uid matches the uid
            // the game received.
            assertEquals(guest.getUid(), AppDatabase.getInstance().getAccountDao().getCurrentAccount().getUid());

            // logged out, the next login lists the saved account; its login button logs it in again (FastLogin)
            PrivenixLoginTest.gameLogout();
            AtomicReference<Throwable> error2 = new AtomicReference<>();
            AtomicReference<Object> user2 = PrivenixLoginTest.gameLogin(error2);
            CheckAccountDialog list = PrivenixLoginTest.screen(CheckAccountDialog.class);
            // A guest uid ending in 123456 shows as DC123456. A uid shorter than six characters
            // would make substring throw.
            String shown = "DC" + guest.getUid().substring(guest.getUid().length() - 6); // a guest shows as DC + the uid's end
            // The displayed name is child index 1 of the account container. The wait covers the
            // list being filled after the dialog opens.
            PrivenixLoginTest.waitFor("the saved account", () -> shown.contentEquals(((TextView) ((ViewGroup) list
                    .findViewById(R.id.frag_quickly_login_account)).getChildAt(1)).getText()));
            PrivenixLoginTest.tap(list.findViewById(R.id.dialog_check_account_login_btn));
            ILoginService.UserInfo again = PrivenixLoginTest.received(user2, error2);
            assertEquals(guest.getUid(), again.getUid());
            // The second login returns the same uid but must not return the guest's earlier token.
            assertFalse("a new game token", guest.getToken().equals(again.getToken()));
        } finally {
            wsyApp(was);
            sdkFlag("chineseMainland", mainland);
            keep(saved);
        }
    }

    @Test
    public void wsyOverseasMoreLoginSignsInWithASocialAccount() throws Exception {
        PrivenixLoginTest.game();
        PrivenixLoginTest.gameLogout();
        boolean was = wsyApp(true);
        boolean mainland = sdkFlag("chineseMainland", false);
        List<GameAccountBean> saved = hideSaved();
        try {
            AtomicReference<Throwable> error = new AtomicReference<>();
            AtomicReference<Object> user = PrivenixLoginTest.gameLogin(error);
            OverseasQuickLoginDialog first = PrivenixLoginTest.screen(OverseasQuickLoginDialog.class);
            // more than four sign-ins: the fifth and later are on the "more login" page
            PrivenixLoginTest.tap(first.findViewById(R.id.dialog_overseas_more_login));
            MoreLoginDialog more = PrivenixLoginTest.screen(MoreLoginDialog.class);
            // The first child of the more-login list is asserted to be Twitter before it is
            // tapped, so the tap picks that provider.
            RecyclerView items = more.findViewById(R.id.frag_more_login_rv);
            items.getAdapter().notifyDataSetChanged(); // the stand-in binds at setAdapter, before the item listener is set
            assertEquals("Twitter", ((TextView) items.getChildAt(0).findViewById(R.id.item_social_tv)).getText().toString());
            PrivenixLoginTest.tap(items.getChildAt(0));
            ILoginService.UserInfo social = PrivenixLoginTest.received(user, error);
            assertFalse(social.isTourist());
            // The saved account type is compared as the exact string the assertion names for a
            // Twitter account.
            assertEquals("saved as a Twitter account", "102", AppDatabase.getInstance().getAccountDao().getAccountToUid(social.getUid()).getType());
        } finally {
            wsyApp(was);
            sdkFlag("chineseMainland", mainland);
            keep(saved);
        }
    }

    @Test
    public void wsyRealNameScreenChecksTheIdThenTheServerAcceptsIt() throws Exception {
        // The account helper logs a phone user in, giving a current account and uid for the
        // trial-time bookkeeping.
        ILoginService.UserInfo user = PrivenixAccountTest.gameLoginByPhone("13900139071");
        boolean was = wsyApp(true);
        try {
            // the trial time used up: the server refuses (218) and the WSY app opens its real-name screen
            UserCentre.play(user.getUid(), UserCentre.TRIAL_SECONDS);
            // Messages already queued on the SDK's main handler are dropped before the query is
            // triggered.
            PrivenixSdk.getInstance().clearMainHandlerMessages();
            PrivenixSdk.getInstance().queryAddictionStatus();
            IdVerificationDialog screen = PrivenixLoginTest.screen(IdVerificationDialog.class);
            ((EditIcon3View) screen.findViewById(R.id.dialog_id_verification_name)).setEditTextStr("张三");
            String id = PrivenixAccountTest.idOfAge(30, "671");
            // The malformed id differs from the valid one only in its last character. An id ending
            // in 1 becomes 2, and any other ending becomes 1.
            String malformed = id.substring(0, 17) + (id.charAt(17) == '1' ? '2' : '1');
            ((EditIcon3View) screen.findViewById(R.id.dialog_id_verification_id)).setEditTextStr(malformed);
            // The checkbox is tapped once before the first submit and is not tapped again before
            // the second.
            PrivenixLoginTest.tap(screen.findViewById(R.id.dialog_id_verification_checkbox));
            PrivenixLoginTest.tap(screen.findViewById(R.id.dialog_id_verification_btn));
            // The rejection shows as a toast carrying the sdk_id_num_error string, and the dialog
            // stays open.
            assertEquals(PrivenixSdk.getInstance().getString(R.string.sdk_id_num_error), ShadowToast.getTextOfLatestToast());
            assertTrue("the screen stays", screen.isShowing());

            ((EditIcon3View) screen.findViewById(R.id.dialog_id_verification_id)).setEditTextStr(id);
            PrivenixLoginTest.tap(screen.findViewById(R.id.dialog_id_verification_btn));
            PrivenixLoginTest.waitFor("the screen to close", () -> !screen.isShowing());
            // the server keeps the verified adult
            Map<String, Object> params = new HashMap<>();
            // The query authenticates with the current account's longe_token, read after
            // verification so it belongs to the verified user.
            params.put("longe_token", AppDatabase.getInstance().getAccountDao().getCurrentAccount().getLonge_token());
            AtomicReference<ResultBean> info = new AtomicReference<>();
            // Errors are dropped, so a failed request leaves info null and the wait below never
            // sees a result.
            Tasker.from(PrivenixSdk.getInstance().requestUserCenter(params, "/usercenter/dcsdk/GetUserInfo")).await(info::set, e -> { });
            PrivenixLoginTest.waitFor("the user info", () -> info.get() != null);
            // is_adult equal to 1 shows the server stored the thirty-year-old identity from the
            // accepted id.
            assertEquals(1, JSON.parseObject(info.get().getBody()).getJSONObject("data").getIntValue("is_adult"));
        } finally {
            wsyApp(was);
            // The handler is cleared again so status messages queued by this test do not fire in
            // later tests.
            PrivenixSdk.getInstance().clearMainHandlerMessages();
        }
    }
}
