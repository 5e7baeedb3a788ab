/*
 * Drives the game's pay flow end to end under Robolectric. Each test logs in an account of its own
 * by phone, through the login screen's requests, then calls the "privenix" IPayService and answers
 * the pay screens by clicking their views. Setup and teardown go through PrivenixLoginTest: its
 * static server, process reset and quiet step bracket every test. Store behaviour is set per test
 * through PlayStore (products, approval of the next purchase, owned purchases), and WeChat through
 * WXAPIFactory. Answers arrive asynchronously in AtomicReference holders that waitFor polls.
 * Helpers build the pay call, pick a pay type on the PayFragment, verify an age with a generated
 * id number and switch the SDK's mainland flag, which the one test that clears it restores in a
 * finally block.
 */
package com.dc.angry.plugin_lp_privenix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dc.angry.api.bean.pay.ProductLocalizePrice;
import com.dc.angry.api.bean.service.pay.data.PayOrderInfo;
import com.dc.angry.api.bean.service.pay.data.DiscountInfo;
import com.dc.angry.api.service.ServiceFinderProxy;
import com.dc.angry.api.service.external.IPayService;
import com.dc.angry.api.service.internal.ISocialPayService;
import com.dc.angry.base.arch.AngryVoid;
import com.dc.angry.base.task.ITask;
import com.dc.angry.base.task.Tasker;
import com.dc.angry.plugin_lp_privenix.account.AddictionTipsDialog;
import com.dc.angry.plugin_lp_privenix.account.NoPayOrderFragment;
import com.dc.angry.plugin_lp_privenix.account.PayFragment;
import com.dc.angry.plugin_lp_privenix.account2.IdentityBindRequest;
import com.dc.angry.plugin_lp_privenix.account2.PhoneLogin;
import com.dc.angry.plugin_lp_privenix.base.callback.ResponseCallback;
import com.dc.angry.plugin_lp_privenix.manager.DialogManager;
import com.dc.angry.plugin_lp_privenix.ui.ConsumptionOrderFrag;
import com.dc.angry.plugin_lp_privenix.ui.UserCenterActivity;
import com.dc.angry.plugin_lp_wechat.AngryWxEntryActivity;
import com.dc.stub.billing.PlayStore;
import com.dc.stub.server.StubGameServer;
import com.dc.stub.server.UserCentre;
import com.dc.app.LuaApplication;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

/** The game's pay through IPayService("privenix") after a Privenix login; the store is the Play Billing stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = LuaApplication.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class PrivenixPayTest {
    /**
     * One PrivenixLoginTest per test instance supplies the process reset and the teardown; the
     * login helpers used below are its static methods.
     */
    private final PrivenixLoginTest program = new PrivenixLoginTest();

    /**
     * The server is started once for the whole class, before any test logs in.
     */
    @BeforeClass
    public static void server() {
        PrivenixLoginTest.server();
    }

    @Before
    public void start() throws Exception {
        program.freshProcess();
    }

    @After
    public void quiet() throws InterruptedException {
        program.quiet();
    }

    /**
     * The game starts and logs in with a phone of its own (the login screen's requests, then exitSdk as the screen
     * does): each test has its account, whatever the other tests of this JVM did to theirs.
     */
    private static IPayService loggedIn(String phone) {
        PrivenixLoginTest.game();
        PrivenixLoginTest.gameLogout();
        AtomicReference<Throwable> error = new AtomicReference<>();
        // The game's login is requested before the phone login so that `user` or `error` is filled
        // once the SDK screen is exited further down.
        AtomicReference<Object> user = PrivenixLoginTest.gameLogin(error);
        PrivenixLoginTest.Screen<Object> screen = new PrivenixLoginTest.Screen<>();
        PhoneLogin request = new PhoneLogin((ResponseCallback) screen);
        request.getCaptcha(phone);
        PrivenixLoginTest.waitFor("the code", () -> screen.answer.get() != null || screen.error.get() != null);
        // The captcha request answers on the same screen callback, so its answer is cleared here;
        // the next wait then sees only the login's answer.
        screen.answer.set(null);
        // UserCentre keeps the last code it sent to each phone, so the login uses exactly the code
        // the captcha request produced.
        request.loginByPhone(phone, UserCentre.lastCode(phone));
        PrivenixLoginTest.waitFor("the phone login", () -> screen.answer.get() != null || screen.error.get() != null);
        assertNull(PrivenixLoginTest.describe(screen.error.get()), screen.error.get());
        // The wait for the game's account comes after exitSdk, matching a login screen that closes
        // before the game hears of the account.
        PrivenixSdk.getInstance().exitSdk();
        PrivenixLoginTest.waitFor("the game's account", () -> user.get() != null || error.get() != null);
        assertNull(error.get());
        // an overseas package: Google Play its one store (the shared config also carries WeChat pay)
        PrivenixSdk.getInstance().getSocialPayServices().retainAll(Arrays.asList("google"));
        // With only "google" left among the social pay services, the pay screen lists a single pay
        // type, which payWithGooglePlay asserts.
        IPayService pay = ServiceFinderProxy.findService(IPayService.class, "privenix");
        assertNotNull("IPayService(privenix) registered", pay);
        return pay;
    }

    /**
     * Waits on a task and returns its value or its error. A null value becomes the string "null"
     * because a non-null holder is the only sign that the task has finished.
     */
    private static <T> Object await(ITask<T> task) {
        AtomicReference<Object> out = new AtomicReference<>();
        Tasker.from(task).await(v -> out.set(v == null ? "null" : v), out::set);
        PrivenixLoginTest.waitFor("an answer", () -> out.get() != null);
        return out.get();
    }

    /**
     * Unwraps a pay error's code. If the answer is not an IPayService.PayEx (an order info, for
     * example), the test fails with the answer's text.
     */
    private static int code(Object error) {
        assertTrue(String.valueOf(error), error instanceof IPayService.PayEx);
        return ((IPayService.PayEx) error).getCode();
    }

    @Test
    public void thePayHelpersReachTheStoresPayService() {
        IPayService pay = loggedIn("13900139001");
        ISocialPayService google = ServiceFinderProxy.findService(ISocialPayService.class, "google");
        // Two ids in, two prices out, in request order. The first price is compared with the
        // google service's own price for gem_1, so the privenix service answers through the
        // store's service.
        List<ProductLocalizePrice> prices = pay.getProductLocalizePrice(Arrays.asList("gem_1", "gem_2"));
        assertEquals(2, prices.size());
        assertEquals(google.getProductLocalizePrice(Arrays.asList("gem_1")).get(0).price, prices.get(0).price);

        // The subscription page is opened by starting an activity, so the application's next
        // started intent carries the store's page address.
        assertTrue(await(pay.gotoSubscribeManagerPage()) instanceof AngryVoid);
        Intent page = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("https://play.google.com/store/account/subscriptions", page.getDataString());
        // No subscription was bought for gem_1, so the status is STATUS_NONE.
        assertEquals(IPayService.PurchaseStatus.STATUS_NONE,
                ((IPayService.PurchaseStatus) await(pay.querySubscribePurchaseStatus("gem_1"))).status);

        // A discount with provider google goes to the store, which has no purchase for that pay id
        // and answers with the discount-status error. The unknown provider set below gets the
        // not-supported error instead.
        DiscountInfo discount = new DiscountInfo();
        discount.provider = "google";
        discount.pay_id = "com.dc.gem1";
        assertEquals("the store has no such discount purchase",
                IPayService.PayExFactory.PAY_DISCOUNT_STATUS_ERROR.create().getCode(), code(await(pay.consumeDiscountOrder(discount, null, "p"))));
        discount.provider = "nowhere";
        assertEquals(IPayService.PayExFactory.PAY_OPERATE_NOT_SUPPORT.create().getCode(),
                code(await(pay.consumeDiscountOrder(discount, null, "p"))));
    }

    /** The game's pay call; its answer (PayOrderInfo or the error) lands in the holder. */
    private static AtomicReference<Object> gamePay(IPayService pay, String productId) {
        IPayService.ClientProduct product = new IPayService.ClientProduct();
        product.productId = productId;
        product.productName = "Gems";
        IPayService.Role role = new IPayService.Role();
        role.roleId = "r1";
        role.roleName = "Hero";
        role.serverId = "s1";
        AtomicReference<Object> answer = new AtomicReference<>();
        // The order info and the error both land in the same holder; callers tell them apart with
        // instanceof or code().
        Tasker.from(pay.pay(product, role, "payload-" + productId, null)).await(answer::set, answer::set);
        return answer;
    }

    /** The pay screen the game's pay opened, after the player picked its only pay type (Google Play) and paid. */
    private static PayFragment payWithGooglePlay() {
        // The pay call pushes the pay screen onto the dialog manager's stack asynchronously, so
        // its arrival is polled.
        PrivenixLoginTest.waitFor("the pay screen", () -> DialogManager.getInstance().getTopDialog() instanceof PayFragment);
        PayFragment screen = (PayFragment) DialogManager.getInstance().getTopDialog();
        RecyclerView types = screen.findViewById(R.id.frag_pay_rv);
        assertEquals(1, types.getChildCount());
        View google = types.getChildAt(0);
        assertEquals("google", ((TextView) google.findViewById(R.id.item_pay_name)).getText().toString());
        google.performClick();
        // Toasts are reset just before the pay button, so any toast counted later comes from this
        // payment.
        ShadowToast.reset();
        screen.findViewById(R.id.frag_pay_btn).performClick();
        return screen;
    }

    /**
     * Overload for a holder: waits until the game's pay has answered, then expects a PayEx and
     * returns its code.
     */
    private static int code(AtomicReference<Object> answer) {
        PrivenixLoginTest.waitFor("the game's answer", () -> answer.get() != null);
        return code(answer.get());
    }

    @Test
    public void unpaidByDefaultTheScreenStaysAndLeavingItCancelsThePay() throws InterruptedException {
        IPayService pay = loggedIn("13900139002");
        // The product is set but no purchase is approved, so the store refuses: a toast is shown
        // while the pay screen stays up and the game still has no answer.
        PlayStore.setProduct("com.dc.gem1", "inapp", "Gem pack", 990_000L, "USD");
        AtomicReference<Object> answer = gamePay(pay, "gem_1");
        PayFragment screen = payWithGooglePlay();
        PrivenixLoginTest.waitFor("the store's refusal", () -> ShadowToast.shownToastCount() > 0);
        assertNull("the game waits while the screen is up", answer.get());
        assertTrue(screen.isShowing());

        screen.onBackPressed(); // the player leaves: the exit prompt, then "leave"
        // The exit prompt is taken as the latest dialog the shadow saw, right after the back
        // press.
        Dialog prompt = ShadowDialog.getLatestDialog();
        Thread.sleep(400); // the buttons ignore a second tap within 300 ms of the last one
        prompt.findViewById(R.id.dialog_pay_exit).performClick();
        assertEquals(IPayService.PayExFactory.PAY_PURCHASE_CANCELED.create().getCode(), code(answer));
        // After the cancel, no dialog is left on the manager's stack.
        assertNull(DialogManager.getInstance().getTopDialog());
    }

    @Test
    public void aPurchaseTheTestApprovesReachesTheGame() {
        IPayService pay = loggedIn("13900139103"); // 13900139003 is the minor of PrivenixAccountTest
        PlayStore.setProduct("com.dc.gem1", "inapp", "Gem pack", 990_000L, "USD");
        // Approval covers only the next purchase, so it is set before the pay call.
        PlayStore.approveNextPurchase();
        AtomicReference<Object> answer = gamePay(pay, "gem_1");
        payWithGooglePlay();
        PrivenixLoginTest.waitFor("the game's answer", () -> answer.get() != null);
        assertTrue(String.valueOf(answer.get()), answer.get() instanceof PayOrderInfo);
        PayOrderInfo info = (PayOrderInfo) answer.get();
        assertEquals("gem_1", info.productId);
        assertEquals("payload-gem_1", info.payload);
        assertEquals("google", info.payType);
        // After a paid order the pay screen closes by itself; nothing in the test dismisses it.
        PrivenixLoginTest.waitFor("the screen to close", () -> DialogManager.getInstance().getTopDialog() == null);
    }

    /** An 18-character id number of someone born that day, with its GB 11643 check digit. */
    private static String idNumber(LocalDate birth) {
        // The body is six fixed digits, the eight-digit birth date and three fixed digits, 17
        // digits in all. The loop multiplies each digit by its weight in w at the same position.
        String body = "110101" + birth.format(DateTimeFormatter.BASIC_ISO_DATE) + "002";
        int[] w = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (body.charAt(i) - '0') * w[i];
        }
        // The weighted sum modulo 11 indexes the check characters. For 2000-01-01 the body
        // 11010120000101002 gives a sum of 47; 47 % 11 = 3, and the character at index 3 is 9.
        return body + "10X98765432".charAt(sum % 11);
    }

    /** The player verifies a real name with the id number of someone that old. */
    private static void verifyAge(int years) {
        PrivenixLoginTest.Screen<String> verify = new PrivenixLoginTest.Screen<>();
        // Three days are taken off so the person has already turned `years` on any run date,
        // instead of having the birthday on that day.
        new IdentityBindRequest(verify).bindIdentity("Li Lei", idNumber(LocalDate.now().minusYears(years).minusDays(3)),
                PrivenixSdk.getInstance().getCurrentAccount2().getLonge_token());
        PrivenixLoginTest.waitFor("the real-name answer", () -> verify.answer.get() != null || verify.error.get() != null);
        assertNull(PrivenixLoginTest.describe(verify.error.get()), verify.error.get());
    }

    @Test
    public void aMinorOverTheLimitSeesTheLimitNotice() {
        IPayService pay = loggedIn("13900139004");
        // At age 7 the pay screen still opens; the refusal only comes after the Google Play button
        // is pressed.
        verifyAge(7);

        AtomicReference<Object> answer = gamePay(pay, "gem_1"); // at 7 no pay is allowed: the pay centre refuses the order
        payWithGooglePlay();
        PrivenixLoginTest.waitFor("the limit notice", () -> DialogManager.getInstance().getTopDialog() instanceof AddictionTipsDialog);
        Dialog notice = DialogManager.getInstance().getTopDialog();
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.sdk_addiction_tips_content_age_8_pay),
                ((TextView) notice.findViewById(R.id.frag_addiction_content_tv)).getText().toString());
        // The game's answer for the refused order is the purchase-cancelled code.
        assertEquals(IPayService.PayExFactory.PAY_PURCHASE_CANCELED.create().getCode(), code(answer));
    }

    /** On the pay screen the game's pay opened, the player picks WeChat, sees its price and pays. */
    private static void payWithWechat() {
        PrivenixLoginTest.waitFor("the pay screen", () -> DialogManager.getInstance().getTopDialog() instanceof PayFragment);
        PayFragment screen = (PayFragment) DialogManager.getInstance().getTopDialog();
        PrivenixLoginTest.tap(((RecyclerView) screen.findViewById(R.id.frag_pay_rv)).getChildAt(1)); // Google Play, WeChat
        // The price shown after WeChat is picked must equal the weixin service's own localized
        // price for gem_1.
        assertEquals(ServiceFinderProxy.findService(ISocialPayService.class, "weixin").getProductLocalizePrice(Arrays.asList("gem_1")).get(0).price,
                ((TextView) screen.findViewById(R.id.frag_pay_price)).getText().toString());
        PrivenixLoginTest.tap(screen.findViewById(R.id.frag_pay_btn));
    }

    @Test
    public void aMinorsWechatPaymentsChosenOnThePayScreenCountTowardTheMonthlyLimit() {
        IPayService pay = loggedIn("13900139106");
        verifyAge(12); // at most CNY 50 a payment and 200 a month
        // Adding "weixin" after loggedIn's retainAll gives the pay screen its second type, which
        // payWithWechat taps at index 1.
        PrivenixSdk.getInstance().getSocialPayServices().add("weixin"); // the mainland's pay types: Google Play and WeChat
        PlayStore.setProduct("com.dc.gem1", "inapp", "Gem pack", 990_000L, "USD");
        PlayStore.setProduct("com.dc.gem2", "inapp", "Gem chest", 4_990_000L, "USD");
        for (String gem : "gem_2 gem_2 gem_2 gem_2 gem_2 gem_1 gem_1".split(" ")) { // at the config's USD prices: CNY 193.90
            PlayStore.approveNextPurchase();
            // These purchases go through the "google" IPayService directly, with no pay screen,
            // and count toward the same minor's monthly total.
            AtomicReference<Object> paid = gamePay(ServiceFinderProxy.findService(IPayService.class, "google"), gem);
            PrivenixLoginTest.waitFor("the Play payment", () -> paid.get() != null);
            assertTrue(String.valueOf(paid.get()), paid.get() instanceof PayOrderInfo);
        }
        // The sent list is cleared so the wait below sees only this payment's request; the
        // approval covers one WeChat payment.
        WXAPIFactory.sent.clear();
        WXAPIFactory.approveNextPay();
        // 193.90 already spent plus this CNY 6 makes 199.90, still within 200, so this payment
        // goes through; the next one makes 205.90.
        AtomicReference<Object> answer = gamePay(pay, "gem_1");
        payWithWechat(); // CNY 6
        PrivenixLoginTest.waitFor("WeChat's pay screen", () -> !WXAPIFactory.sent.isEmpty());
        // The WeChat result comes in by creating the entry activity under the pay-entry component
        // name; the game's answer only arrives after this step.
        Robolectric.buildActivity(AngryWxEntryActivity.class,
                new Intent().setClassName(RuntimeEnvironment.getApplication(), "com.dc.app.wxapi.WXPayEntryActivity")).create();
        PrivenixLoginTest.waitFor("the game's answer", () -> answer.get() != null);
        assertEquals("weixin", ((PayOrderInfo) answer.get()).payType);
        PrivenixLoginTest.waitFor("the screen to close", () -> DialogManager.getInstance().getTopDialog() == null);

        AtomicReference<Object> over = gamePay(pay, "gem_1"); // another CNY 6: over the month's 200
        payWithWechat();
        Dialog notice = PrivenixLoginTest.screen(AddictionTipsDialog.class);
        // The notice for ages 8 to 16 has the per-payment and monthly limits, 50 and 200,
        // formatted into its text.
        assertEquals(String.format(RuntimeEnvironment.getApplication().getString(R.string.sdk_addiction_tips_content_age_8_16_pay), 50, 200),
                ((TextView) notice.findViewById(R.id.frag_addiction_content_tv)).getText().toString());
        assertEquals(IPayService.PayExFactory.PAY_PURCHASE_CANCELED.create().getCode(), code(over));
    }

    /** The package's region (the shared config is the mainland's), set on the SDK's flag as the debug page does. */
    private static void mainland(boolean mainland) throws Exception {
        // The field is private, so reflection writes it on the SDK singleton; set() takes the
        // boolean boxed.
        Field flag = PrivenixSdk.class.getDeclaredField("chineseMainland");
        flag.setAccessible(true);
        flag.set(PrivenixSdk.getInstance(), mainland);
    }

    @Test
    public void anOrderPaidButNotDeliveredIsListedAfterLoginAndTheUserCentreCompletesIt() throws Exception {
        mainland(false);
        try {
            loggedIn("13900139105");
            // paid at the store, but the app died before delivery: the store still owes the pay centre's order
            PlayStore.setProduct("com.dc.gem1", "inapp", "Gem pack", 990_000L, "USD");
            // No purchase is approved, so the pay call ends cancelled after the pay centre has
            // made its order; code() here only waits for that end.
            code(gamePay(ServiceFinderProxy.findService(IPayService.class, "google"), "gem_1")); // the order, then "cancelled"
            String orderId = StubGameServer.start().payCentre().lastOrderId();
            // The pay centre's order id is given to the store as an owned purchase, so the store
            // holds a paid order that the pay centre never delivered.
            PlayStore.addOwnedPurchase("com.dc.gem1", "inapp", orderId, "");

            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5)); // the check 5 s after the login
            // The notice about the undelivered order appears after the idle; its confirm button
            // makes the game activity start the user centre.
            PrivenixLoginTest.tap(PrivenixLoginTest.screen(NoPayOrderFragment.class).findViewById(R.id.frag_order_comfire));
            Intent open = shadowOf(PrivenixSdk.getInstance().getActivity()).getNextStartedActivity();
            // The intent's jump type takes the user centre straight to its consumption order page,
            // which is waited for below.
            assertEquals(22, open.getIntExtra("jump_navigation_type", 0));
            UserCenterActivity centre = Robolectric.buildActivity(UserCenterActivity.class, open).setup().get();
            PrivenixUserCentreTest.waitShown(centre, ConsumptionOrderFrag.class);
            View page = PrivenixUserCentreTest.shown(centre).requireView();
            RecyclerView orders = page.findViewById(R.id.frag_consumtion_order_rv);
            // Exactly one order row must be listed, showing the pay centre's order id, with the
            // empty-list text hidden.
            assertEquals(1, orders.getChildCount());
            assertEquals(orderId, ((TextView) orders.getChildAt(0).findViewById(R.id.item_order_id_p1)).getText().toString());
            assertEquals(View.GONE, page.findViewById(R.id.frag_consumtion_order_tv).getVisibility());

            // Delivering the order hides the list, marks the order delivered at the pay centre and
            // consumes the owned purchase, so the store owns none afterwards.
            PrivenixLoginTest.tap(orders.getChildAt(0).findViewById(R.id.item_order_btn));
            PrivenixLoginTest.waitFor("the order delivered", () -> orders.getVisibility() == View.GONE);
            assertTrue(StubGameServer.start().payCentre().isDelivered(orderId));
            assertEquals(0, PlayStore.ownedCount());
            assertEquals(View.VISIBLE, page.findViewById(R.id.frag_consumtion_order_tv).getVisibility());
            assertEquals(RuntimeEnvironment.getApplication().getString(R.string.sdk_consumption_order_success),
                    ShadowToast.getTextOfLatestToast());
        } finally {
            // The flag is restored in finally, so a failing assertion does not leave it cleared.
            mainland(true);
        }
    }
}
