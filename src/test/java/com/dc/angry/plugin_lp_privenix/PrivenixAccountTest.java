/*
 * Runs the Privenix plugin's account features against StubGameServer, reusing helpers from
 * PrivenixLoginTest and PrivenixUserCentreTest for the game's login, screen lookup, taps and
 * waits. Most tests first log the game in with gameLoginByPhone and then drive one feature. These
 * are identity verification with ids made by idOfAge, the anti-addiction countdown and notice
 * driven by play time added through UserCentre, ban notices at the next login, and account
 * deletion through the user centre followed by its undo. Each test starts from login.freshProcess
 * and ends with dialogs closed and main-handler messages cleared.
 */
package com.dc.angry.plugin_lp_privenix;

import static com.dc.angry.plugin_lp_privenix.PrivenixLoginTest.describe;
import static com.dc.angry.plugin_lp_privenix.PrivenixLoginTest.game;
import static com.dc.angry.plugin_lp_privenix.PrivenixLoginTest.gameLogin;
import static com.dc.angry.plugin_lp_privenix.PrivenixLoginTest.gameLogout;
import static com.dc.angry.plugin_lp_privenix.PrivenixLoginTest.waitFor;
import static com.dc.angry.plugin_lp_privenix.PrivenixUserCentreTest.openUserCentre;
import static com.dc.angry.plugin_lp_privenix.PrivenixUserCentreTest.shown;
import static com.dc.angry.plugin_lp_privenix.PrivenixUserCentreTest.tap;
import static com.dc.angry.plugin_lp_privenix.PrivenixUserCentreTest.tapDeleteAccount;
import static com.dc.angry.plugin_lp_privenix.PrivenixUserCentreTest.waitShown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.dc.angry.api.service.external.ILoginService;
import com.dc.angry.plugin_lp_privenix.PrivenixLoginTest.Screen;
import com.dc.angry.plugin_lp_privenix.account.AddictionTipsDialog;
import com.dc.angry.plugin_lp_privenix.account.CancelTipsDialog;
import com.dc.angry.plugin_lp_privenix.account.WithdrawCancelCountdownTips;
import com.dc.angry.plugin_lp_privenix.account2.IdentityBindRequest;
import com.dc.angry.plugin_lp_privenix.account2.PhoneLogin;
import com.dc.angry.plugin_lp_privenix.base.callback.ResponseCallback;
import com.dc.angry.plugin_lp_privenix.db.AppDatabase;
import com.dc.angry.plugin_lp_privenix.db.GameAccountBean;
import com.dc.angry.plugin_lp_privenix.manager.DialogManager;
import com.dc.angry.plugin_lp_privenix.manager.IdCardUtils;
import com.dc.angry.plugin_lp_privenix.ui.MainlandCancellationAgainFrag;
import com.dc.angry.plugin_lp_privenix.ui.MainlandCancellationFrag;
import com.dc.angry.plugin_lp_privenix.ui.MainlandCancellationVerifyFrag;
import com.dc.angry.plugin_lp_privenix.ui.UserCenterActivity;
import com.dc.angry.plugin_lp_privenix.wansuiye.dialog.AccountBlockedDialog;
import com.dc.angry.plugin_lp_privenix.wansuiye.dialog.CheckAccountDialog;
import com.dc.angry.plugin_lp_privenix.widget.CheckBoxView;
import com.dc.angry.plugin_lp_privenix.widget.EditerIconView;
import com.dc.stub.server.StubGameServer;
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

import java.time.Duration;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.concurrent.atomic.AtomicReference;

/**
 * The account jobs after the game's Privenix login (mainland package): real-name verification, the anti-addiction
 * check and its notices, account deletion (the user centre's mainland chain) and its undo at the next login. Where a
 * test does not go through a screen, it makes that screen's own request (account2) and the SDK's calls.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = com.dc.app.LuaApplication.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class PrivenixAccountTest {
    /**
     * A helper instance whose freshProcess and quiet give this class the same per-test setup and
     * cleanup as PrivenixLoginTest.
     */
    private final PrivenixLoginTest login = new PrivenixLoginTest();

    @BeforeClass
    public static void server() {
        // The server is started once for the class, and the tests keep apart by each using a
        // different phone number.
        StubGameServer.start();
    }

    @Before
    public void freshProcess() throws Exception {
        login.freshProcess();
    }

    @After
    public void quiet() throws InterruptedException {
        // Closes dialogs and drops pending main-handler messages, so one test's timers and screens
        // cannot reach the next.
        DialogManager.getInstance().exit();
        PrivenixSdk.getInstance().clearMainHandlerMessages();
        login.quiet();
    }

    /** An 18-digit id number of someone born `years` ago today, with its check digit. */
    static String idOfAge(int years, String seq) {
        // A fixed six-digit prefix, the birth date as yyyyMMdd and the three-digit seq make the 17
        // digits before the check digit. The date is `years` ago minus one day, so the birthday
        // has already passed and the holder is `years` old.
        String body = "110101" + LocalDate.now().minusYears(years).minusDays(1).format(DateTimeFormatter.BASIC_ISO_DATE) + seq;
        int[] w = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        // Each of the 17 digits is multiplied by the weight in w at its position. The sum modulo
        // 11 indexes "10X98765432", so a remainder of 0 gives 1 and a remainder of 2 gives X.
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (body.charAt(i) - '0') * w[i];
        }
        return body + "10X98765432".charAt(sum % 11);
    }

    /** The phone-code login screen's two requests; returns the screen with the login's answer or error. */
    private static Screen<Object> phoneScreen(String phone) {
        Screen<Object> screen = new Screen<>();
        // Screen is passed as PhoneLogin's callback; its answer and error receive what each
        // request returns.
        PhoneLogin request = new PhoneLogin((ResponseCallback) screen);
        request.getCaptcha(phone);
        waitFor("the code to be sent", () -> screen.answer.get() != null || screen.error.get() != null);
        // Clears the captcha's answer, so the next wait ends only on the login's own answer.
        screen.answer.set(null);
        // UserCentre hands back the last code it sent to this phone, and the login submits it.
        request.loginByPhone(phone, UserCentre.lastCode(phone));
        waitFor("the phone login", () -> screen.answer.get() != null || screen.error.get() != null);
        return screen;
    }

    /** The game logs in with a phone (the screen's requests, then exitSdk); the game's account. */
    static ILoginService.UserInfo gameLoginByPhone(String phone) {
        // game() and gameLogout() start from a logged-out game. gameLogin then starts a login
        // whose account or error lands in the two references.
        game();
        gameLogout();
        AtomicReference<Throwable> error = new AtomicReference<>();
        AtomicReference<Object> user = gameLogin(error);
        Screen<Object> screen = phoneScreen(phone);
        assertNull(describe(screen.error.get()), screen.error.get());
        // Only after exitSdk is the game's login awaited, so the phone login alone must not have
        // answered it.
        PrivenixSdk.getInstance().exitSdk();
        waitFor("the game's account", () -> user.get() != null || error.get() != null);
        assertNull(error.get());
        PrivenixLoginTest.settle(); // the login's own anti-addiction check answered before a test asks again
        return (ILoginService.UserInfo) user.get();
    }

    /** The real-name screen's request (IdVerificationFragment: local check, then IdentityBing). */
    private static Screen<String> verify(String name, String id, String longeToken) {
        // The screen checks the id locally before sending it, so an id failing IdCardUtils here
        // would never reach the server.
        assertTrue("the screen lets a well-formed id through", IdCardUtils.isValidIdNumber(id));
        Screen<String> screen = new Screen<>();
        new IdentityBindRequest(screen).bindIdentity(name, id, longeToken);
        waitFor("the verification", () -> screen.answer.get() != null || screen.error.get() != null);
        return screen;
    }

    private static String longeToken() {
        // The longe token of the account the plugin has saved as current.
        return AppDatabase.getInstance().getAccountDao().getCurrentAccount().getLonge_token();
    }

    private static TextView floatText(int id) {
        // Views of the countdown float are looked up in the SDK's activity; null means the float
        // is not shown.
        return PrivenixSdk.getInstance().getActivity().findViewById(id);
    }

    @Test
    public void idVerificationIsAcceptedOnceAndTheSameIdUnderAnotherNameIsRefused() {
        gameLoginByPhone("13900139001");
        String id = idOfAge(30, "231");
        Screen<String> accepted = verify("张三", id, longeToken());
        assertNull(describe(accepted.error.get()), accepted.error.get());
        // An id of a 30-year-old is answered with is_adult 1.
        assertEquals(1, JSON.parseObject(accepted.answer.get().body).getJSONObject("data").getIntValue("is_adult"));
        Screen<String> again = verify("张三", id, longeToken());
        // The same account verifying again is refused with plugin code 504.
        assertEquals("already verified", 504, again.error.get().pluginCode);

        Screen<Object> other = phoneScreen("13900139002");
        // A second phone account, logged in through the screen's requests only, supplies the token
        // for the other-name attempt.
        String otherToken = ((com.dc.angry.plugin_lp_privenix.response.PhoneRegisterBean) other.answer.get().body).getData().getLonge_token();
        Screen<String> refused = verify("李四", id, otherToken);
        assertNull(refused.answer.get());
        // The same id under another name and account is refused with 502 and gets no answer.
        assertEquals(502, refused.error.get().pluginCode);

        // Replaces the check digit with another one: 1 becomes 2, and anything else, X included,
        // becomes 1, so it always differs from the correct digit.
        String malformed = id.substring(0, 17) + (id.charAt(17) == '1' ? '2' : '1');
        assertFalse("a wrong check digit the screen rejects itself", IdCardUtils.isValidIdNumber(malformed));
    }

    @Test
    public void aMinorGetsTheCountdownThenTheNoticeWhenThePlayTimeOfTheDayIsUsedUp() {
        ILoginService.UserInfo user = gameLoginByPhone("13900139003");
        Screen<String> verified = verify("王小明", idOfAge(12, "452"), longeToken());
        assertNull(describe(verified.error.get()), verified.error.get());
        // Drops messages left by the login, so the countdown below comes only from the check that
        // follows.
        PrivenixSdk.getInstance().clearMainHandlerMessages();

        // Adds play time that leaves 120 seconds of the minor's day.
        UserCentre.play(user.getUid(), UserCentre.MINOR_DAY_SECONDS - 120);
        PrivenixSdk.getInstance().queryAddictionStatus();
        waitFor("the countdown float", () -> floatText(R.id.view_float_time_tv) != null);
        assertEquals("Minor: play time left", floatText(R.id.view_float_account_tv).getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        String shown = floatText(R.id.view_float_time_tv).getText().toString();
        // After 30 of the 120 seconds about 90 remain, shown as 01: 3x, or 01: 2x if a few more
        // seconds have passed.
        assertTrue(shown, shown.contains("01: 3") || shown.contains("01: 2"));

        // 95 more seconds take the total past 120, so the float is removed and the notice shown.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(95));
        waitFor("the notice", () -> DialogManager.getInstance().getTopDialog() instanceof AddictionTipsDialog);
        assertNull("the float is gone", floatText(R.id.view_float_time_tv));
        DialogManager.getInstance().exit();

        // the next check, the day's time used up: the server refuses (217) and the notice comes again
        UserCentre.play(user.getUid(), 200);
        PrivenixSdk.getInstance().clearMainHandlerMessages();
        PrivenixSdk.getInstance().queryAddictionStatus();
        waitFor("the notice", () -> DialogManager.getInstance().getTopDialog() instanceof AddictionTipsDialog);
        Dialog notice = DialogManager.getInstance().getTopDialog();
        assertEquals(PrivenixSdk.getInstance().getString(R.string.sdk_addiction_tips_content),
                ((TextView) notice.findViewById(R.id.frag_addiction_content_tv)).getText().toString());
        // The check's answer is kept on the SDK: code 217, with identity type 2 after this minor's
        // verification.
        assertEquals(217, PrivenixSdk.getInstance().getAddictionInfo().code);
        assertEquals(2, PrivenixSdk.getInstance().getAddictionInfo().getIdentity_type());
    }

    @Test
    public void anAntiAddictionAnswerWithoutDataIsTreatedAsAStop() {
        game();
        PrivenixSdk.getInstance().setCurrentAccount(new GameAccountBean("99999999")); // unknown to the server
        PrivenixSdk.getInstance().setAddictionInfo(null);
        PrivenixSdk.getInstance().clearMainHandlerMessages();
        PrivenixSdk.getInstance().queryAddictionStatus(); // the server answers 301 without data
        // any other answer counts as 217 (an earlier login's check may still answer first)
        waitFor("the check's answer as 217", () -> PrivenixSdk.getInstance().getAddictionInfo() != null
                && PrivenixSdk.getInstance().getAddictionInfo().code == 217);
        // Clears the hand-set account so later tests do not find it.
        PrivenixSdk.getInstance().setCurrentAccount(null);
    }

    @Test
    public void aBannedAccountsNextLoginEndsWithTheBanNotice() {
        ILoginService.UserInfo user = gameLoginByPhone("13900139005");
        // A ban of 3 × 24 × 3600 = 259200 seconds on the account, which the server reports at the
        // next login.
        UserCentre.ban(user.getUid(), false, 1, 3 * 24 * 3600);
        // Reset so the wait below sees only a toast raised by this login.
        ShadowToast.reset();
        AtomicReference<Throwable> error = new AtomicReference<>();
        AtomicReference<Object> again = gameLogin(error); // the saved account logs in by itself: FastLogin answers 386
        waitFor("the ban notice", () -> ShadowToast.getTextOfLatestToast() != null);
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().contains(
                PrivenixSdk.getInstance().getString(R.string.sdk_account_is_disable)));
        // The ban ends the login with a toast alone: neither an account nor an error reaches the
        // game.
        assertNull("no game account", again.get());
        assertNull(error.get());
    }

    @Test
    public void wsyABannedDevicesNextLoginShowsTheNoticeWithTheServersReasonAndTimeLeft() throws Exception {
        ILoginService.UserInfo user = gameLoginByPhone("13900139007");
        // A device ban for 3 × 24 × 3600 − 60 = 259140 seconds, that is 2 days 23 hours 59
        // minutes, which the notice shows as 2 days 23 hours. The 2 matches the account_ban_reason
        // entry checked below.
        UserCentre.ban(user.getUid(), true, 2, 3 * 24 * 3600 - 60);
        // sdkFlag sets the isWsyApp flag and returns the value it replaced, which the finally
        // block puts back.
        boolean was = PrivenixWsyLoginTest.sdkFlag("isWsyApp", true);
        try {
            gameLogin(new AtomicReference<>()); // the saved account logs in by itself: FastLogin answers 385
            // the account list comes over the notice; closed, it uncovers the notice
            PrivenixLoginTest.screen(CheckAccountDialog.class);
            DialogManager.getInstance().closeTopDialog();
            AccountBlockedDialog notice = PrivenixLoginTest.screen(AccountBlockedDialog.class);
            assertEquals(notice.getContext().getString(R.string.sdk_account_ban_title_device),
                    ((TextView) notice.findViewById(R.id.dialog_account_ban_title)).getText().toString());
            TextView reason = notice.findViewById(R.id.dialog_account_ban_content); // DeviceLimitInfo's answer
            // The reason text is filled in after a separate request, so the test waits for it
            // instead of reading it at once.
            waitFor("the reason", () -> reason.getText().toString().contains(
                    notice.getContext().getResources().getStringArray(R.array.account_ban_reason)[2]));
            assertEquals("Time left: 2 days 23 hours",
                    ((TextView) notice.findViewById(R.id.dialog_account_ban_time)).getText().toString());
        } finally {
            PrivenixWsyLoginTest.sdkFlag("isWsyApp", was);
        }
    }

    /**
     * The next login of an account being deleted (`login` taps the login screens; the server answers 389): the
     * withdraw screen shows the time left, "recover" undoes the deletion and the game gets the account.
     */
    static void nextLoginUndoesTheDeletion(String uid, Runnable login) {
        AtomicReference<Throwable> error = new AtomicReference<>();
        // The game's login starts before `login` taps the screens, so the account the recovery
        // gives back arrives in `again`.
        AtomicReference<Object> again = gameLogin(error);
        new PrivenixLoginTest().quiet(); // the login's own screen comes over the one the deletion left
        login.run();
        WithdrawCancelCountdownTips tips = PrivenixLoginTest.screen(WithdrawCancelCountdownTips.class);
        TextView left = tips.findViewById(R.id.frag_cancel_tip_content);
        // The deletion's time left, just under 168 hours, reads 167:59: while its seconds run
        // down.
        waitFor("the time left", () -> left.getText().toString().contains("167:59:"));
        // Recover undoes the deletion and lets the login go on to the game.
        PrivenixUserCentreTest.tap(tips.findViewById(R.id.frag_cancel_tip_recover));
        waitFor("the game's account", () -> again.get() != null || error.get() != null);
        assertNull(error.get());
        // The game gets back the same uid that was deleted.
        assertEquals(uid, ((ILoginService.UserInfo) again.get()).getUid());
    }

    @Test
    public void theUserCentreDeletesTheAccountItsNextLoginUndoesTheDeletionAndALaterBanIsNoticed() {
        ILoginService.UserInfo user = gameLoginByPhone("13900139006");
        String id = idOfAge(30, "562");
        // The account must be verified first, because the deletion chain asks for the same name
        // and id again.
        assertNull(verify("赵六", id, longeToken()).error.get());
        UserCenterActivity centre = openUserCentre();
        tapDeleteAccount(centre);
        // The chain runs: the agreement with its checkbox ticked, name and id verification, a
        // final confirm, then CancelTipsDialog's confirm, which closes the user centre.
        waitShown(centre, MainlandCancellationFrag.class);
        View agreement = shown(centre).requireView();
        ((CheckBoxView) agreement.findViewById(R.id.frag_cancel_mainland_bottom_cb)).setCheckStatus(true);
        tap(agreement.findViewById(R.id.frag_cancel_mainland_btn));
        waitShown(centre, MainlandCancellationVerifyFrag.class);
        View verify = shown(centre).requireView();
        ((EditerIconView) verify.findViewById(R.id.frag_verify_cancellation_name)).setEditText("赵六");
        ((EditerIconView) verify.findViewById(R.id.frag_verify_cancellation_id)).setEditText(id);
        tap(verify.findViewById(R.id.frag_verify_cancellation_verify));
        waitShown(centre, MainlandCancellationAgainFrag.class);
        tap(shown(centre).requireView().findViewById(R.id.frag_cancel_confirm_btn));
        tap(PrivenixLoginTest.screen(CancelTipsDialog.class).findViewById(R.id.dialog_cancel_tips_confirm));
        assertTrue(centre.isFinishing());
        // No current account remains once the deletion is done.
        assertNull("the saved account is marked deleted", AppDatabase.getInstance().getAccountDao().getCurrentAccount());

        // The phone-code login is the screen login handed to nextLoginUndoesTheDeletion.
        nextLoginUndoesTheDeletion(user.getUid(), () -> PrivenixLoginTest.phoneCode("13900139006"));

        // that flow has ended: a ban of the account is told at its next login
        UserCentre.ban(user.getUid(), false, 1, 3600);
        ShadowToast.reset();
        gameLogin(new AtomicReference<>());
        // The wait checks the toast's text as well, since no assertion follows it.
        waitFor("the ban notice", () -> ShadowToast.getTextOfLatestToast() != null && ShadowToast.getTextOfLatestToast()
                .contains(PrivenixSdk.getInstance().getString(R.string.sdk_account_is_disable)));
    }
}
