/*
 * Drives the Google pay module end to end. start() clears the PurchaseDatabase singleton and
 * resets PlayStore, optionally seeds two products, and starts the pay centre on StubGameServer. It
 * then boots the gateway and billing modules with map-backed services and the PayHelper provider,
 * and waits until localized prices come from the store. Tests pay, consume, check unconsumed
 * orders and open subscriptions through IPayService, then compare the outcome with the pay
 * centre's order records and PlayStore's owned count. Store callbacks run on the main looper, so
 * await() and the polling loops alternate idling it with real sleeps.
 */
package com.dc.angry.dispatcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentCallbacks2;
import android.os.Looper;

import com.dc.angry.abstraction.abs.db.PurchaseDatabase;
import com.dc.angry.api.bean.pay.ProductLocalizePrice;
import com.dc.angry.api.bean.service.pay.data.OrderInfo;
import com.dc.angry.api.bean.service.pay.data.PayOrderInfo;
import com.dc.angry.api.service.ServiceFinderProxy;
import com.dc.angry.api.service.external.IAccountService;
import com.dc.angry.api.service.external.IDeviceService;
import com.dc.angry.api.service.external.IPackageService;
import com.dc.angry.api.service.external.IPayService;
import com.dc.angry.api.service.internal.IDeviceInnerService;
import com.dc.angry.api.service.internal.IGatewayInnerService;
import com.dc.angry.api.service.internal.IPackageInnerService;
import com.dc.angry.api.service.internal.ISocialPayService;
import com.dc.angry.api.service.internal.IUserService;
import com.dc.angry.base.task.IAwait;
import com.dc.angry.base.task.api.IDisposable;
import com.dc.angry.gen.GenManager$gateway;
import com.dc.angry.gen.GenManager$google_pay_billing5;
import com.dc.angry.inner.service.helper.Provider$com$dc$angry$inner$service$helper$PayHelper;
import com.dc.stub.billing.PlayStore;
import com.dc.stub.server.PayCentre;
import com.dc.stub.server.StubGameServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

/** The game's pay through IPayService("google"): pay centre on the server stand-in, Play Billing stand-in (unpaid unless the test pays). */
@RunWith(RobolectricTestRunner.class)
public class GooglePayTest {
    /**
     * Order records on the server; tests compare issued counts, the last order id, delivery and
     * uploaded prices against it.
     */
    private PayCentre centre;
    private SdkBoot boot;
    /**
     * The service registered under "google", found again on every start().
     */
    private IPayService pay;

    /** The program's start with the pay modules; the store's catalogue has both products or none. */
    private void start(boolean catalogue) throws Exception {
        // Clears the static INSTANCE by reflection so a new start does not reuse the database
        // object of a previous start in the same process.
        Field db = PurchaseDatabase.class.getDeclaredField("INSTANCE");
        db.setAccessible(true);
        db.set(null, null);
        PlayStore.reset();
        if (catalogue) {
            // Amounts are in micros: 1_290_000 is 1.29, which pricesComeFromTheStoreOnceItAnswers
            // expects as "EUR 1.29".
            PlayStore.setProduct("com.dc.gem1", "inapp", "Gem pack", 1_290_000L, "EUR");
            PlayStore.setProduct("com.dc.gem2", "inapp", "Gem chest", 5_490_000L, "EUR");
        }
        centre = StubGameServer.start().payCentre();
        Map<String, Object> user = new HashMap<>();
        user.put("isGameUserLogin", true);
        user.put("getUserId", "user-7");
        Map<String, Object> pkg = new HashMap<>();
        pkg.put("getAppKey", "app-key-1");
        pkg.put("getSdkVersion", "3.2.8");
        pkg.put("getRetailId", "1");
        pkg.put("getGameId", "7");
        pkg.put("getDcDeviceId", "device-1");
        // The same pkg map answers four services, so each of them resolves its getters, such as
        // getDcDeviceId or getGameId, from these entries.
        boot = new SdkBoot().with(IUserService.class, user).with(IPackageService.class, pkg).with(IDeviceService.class, pkg)
                .with(IDeviceInnerService.class, pkg).with(IPackageInnerService.class, new HashMap<>())
                .with(IAccountService.class, new HashMap<>());
        // Added as an extra provider next to the two generated managers.
        boot.extra.add(new Provider$com$dc$angry$inner$service$helper$PayHelper());
        boot.start(new GenManager$gateway(), new GenManager$google_pay_billing5());
        pay = ServiceFinderProxy.findService(IPayService.class, "google");
        // Polls up to 200 rounds of 50 ms looper time plus 20 ms sleep; it stops as soon as
        // gem_1's price is in EUR, meaning the store's answer has arrived.
        for (int i = 0; catalogue && i < 200; i++) { // a pay before the store's answer has no product to pay for
            List<ProductLocalizePrice> prices = pay.getProductLocalizePrice(Arrays.asList("gem_1"));
            if (!prices.isEmpty() && "EUR".equals(prices.get(0).currency)) break;
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
    }

    private static IPayService.ClientProduct product(String id) {
        IPayService.ClientProduct p = new IPayService.ClientProduct();
        p.productId = id;
        return p;
    }

    private static IPayService.Role role() {
        IPayService.Role r = new IPayService.Role();
        r.roleId = "r1";
        r.roleName = "Hero";
        r.serverId = "s1";
        return r;
    }

    /** Waits for a task, running the main looper (the store's consume runs there). */
    private static <T> Object await(com.dc.angry.base.task.ITask<T> task) throws InterruptedException {
        AtomicReference<Object> out = new AtomicReference<>();
        task.await(new IAwait<T>() {
            @Override
            public void onSuccess(T value) {
                out.set(value == null ? "null" : value);
            }

            @Override
            public void onError(Throwable error) {
                out.set(error);
            }

            @Override
            public void onSubscribe(IDisposable disposable) {
            }
        });
        // Up to 400 rounds of looper idling and real sleep, about 28 s of wall time at most,
        // before failing with "no answer".
        for (int i = 0; i < 400 && out.get() == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
        assertNotNull("no answer", out.get());
        return out.get();
    }

    /**
     * For a Throwable, it returns the full stack trace so a failed assertion shows where the error
     * came from.
     */
    private static String describe(Object r) {
        if (!(r instanceof Throwable)) return String.valueOf(r);
        java.io.StringWriter w = new java.io.StringWriter();
        ((Throwable) r).printStackTrace(new java.io.PrintWriter(w));
        return w.toString();
    }

    @Test
    public void withoutAPurchaseTheStoreAnswersCanceledAfterTheOrderIsCreated() throws Exception {
        start(true);
        // Counted before paying so the assertion below can check that exactly one order was
        // issued.
        int issued = centre.issuedCount();
        Object r = await(pay.pay(product("gem_1"), role(), "p1", null));
        assertTrue(String.valueOf(r), r instanceof IPayService.PayEx);
        assertEquals(IPayService.PayExFactory.PAY_PURCHASE_CANCELED.create().getCode(), ((IPayService.PayEx) r).getCode());
        // The order exists on the pay centre even though the store cancelled the flow, and it is
        // never delivered.
        assertEquals(issued + 1, centre.issuedCount());
        assertFalse(centre.isDelivered(centre.lastOrderId()));
        assertEquals(0, PlayStore.ownedCount());
    }

    @Test
    public void aPurchaseSetByTheTestIsCheckedOnThePayCentreAndConsumed() throws Exception {
        start(true);
        // Must come before pay(), since it approves the next purchase the flow starts.
        PlayStore.approveNextPurchase();
        Object r = await(pay.pay(product("gem_2"), role(), "p2", null));
        assertTrue(describe(r), r instanceof PayOrderInfo);
        PayOrderInfo info = (PayOrderInfo) r;
        assertEquals(centre.lastOrderId(), info.orderId);
        assertTrue(centre.isDelivered(info.orderId));
        assertEquals("gem_2", info.productId);
        assertEquals("p2", info.payload);
        assertEquals("google", info.payType);
        // A verified purchase is consumed, so the store owns nothing afterwards.
        assertEquals(0, PlayStore.ownedCount());
    }

    @Test
    public void anUnconsumedPurchaseIsReDeliveredAtTheNextResume() throws Exception {
        start(true);
        await(pay.pay(product("gem_1"), role(), "p3", null)); // order created, flow cancelled
        String orderId = centre.lastOrderId();
        // The purchase carries the centre's real order id, so the later verification can match it.
        PlayStore.addOwnedPurchase("com.dc.gem1", "inapp", orderId, ""); // paid, but the app died before the check
        assertEquals(Boolean.TRUE, await(pay.checkUnconsumedOrder("gem_1")));
        List<PayOrderInfo> delivered = java.util.Collections.synchronizedList(new ArrayList<>());
        pay.registerAutoConsumeListener(delivered::addAll);
        // Hiding the UI and then resuming mimics a return to the foreground, which is when
        // unconsumed purchases are delivered to the listener.
        boot.android.getLifeCycleDispatcher().getOnTrimMemory().dispatch(ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN);
        boot.android.getLifeCycleDispatcher().getOnResume().dispatch();
        for (int i = 0; i < 400 && delivered.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
        assertEquals(1, delivered.size());
        assertEquals(orderId, delivered.get(0).orderId);
        assertTrue(centre.isDelivered(orderId));
        assertEquals(0, PlayStore.ownedCount());
        // the delivered row is removed right after the listener had it
        for (int i = 0; i < 100 && !PurchaseDatabase.getInstance().getOrderInfoDao().getOrderInfos().isEmpty(); i++) {
            Thread.sleep(20);
        }
        assertEquals(0, PurchaseDatabase.getInstance().getOrderInfoDao().getOrderInfos().size());
    }

    @Test
    public void anOwnedPurchaseIsDeliveredAtTheNextStartAndThePricesReachThePayCentre() throws Exception {
        start(true);
        await(pay.pay(product("gem_1"), role(), "p5", null)); // order created, flow cancelled; the app dies
        String orderId = centre.lastOrderId();
        // Kept as a reference so that a later upload can be told apart by object identity.
        Object sentBefore = centre.localizedPrices("google");
        // A second start resets the database and the store, so the owned purchase is added only
        // after it.
        start(true); // the next start
        PlayStore.addOwnedPurchase("com.dc.gem1", "inapp", orderId, ""); // paid before the app died
        List<PayOrderInfo> delivered = java.util.Collections.synchronizedList(new ArrayList<>());
        pay.registerAutoConsumeListener(delivered::addAll);
        // The gateway connection check triggers both delivery of owned purchases and the upload of
        // localized prices.
        await(ServiceFinderProxy.findService(IGatewayInnerService.class).checkGatewayConnection()); // as initializeSDK
        for (int i = 0; i < 400 && delivered.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
        assertEquals(1, delivered.size());
        assertEquals(orderId, delivered.get(0).orderId);
        // A new price map has been sent to the centre, and it includes the store product id.
        assertNotSame(sentBefore, centre.localizedPrices("google"));
        assertTrue(centre.localizedPrices("google").containsKey("com.dc.gem1"));
    }

    @Test
    public void aPurchaseNamingAnOrderNeverIssuedIsRefusedAndNotDelivered() throws Exception {
        start(true);
        // The JSON names an order the centre never issued, so verification rejects it with the
        // abnormal-product error.
        PlayStore.addOwnedPurchase("com.dc.gem1", "inapp", "{\"orderId\":\"google-0\"}", ""); // the old form (sync/old)
        Object r = await(pay.consumeOrder("gem_1"));
        assertTrue(describe(r), r instanceof IPayService.PayEx);
        assertEquals(IPayService.PayExFactory.PAY_CHECK_PRODUCT_ABNORMAL.create().getCode(), ((IPayService.PayEx) r).getCode());
    }

    @Test
    public void consumeOrderOfAnUnknownProductIsAnErrorNotACrash() throws Exception {
        start(true);
        // An unknown product ends as a PayEx from the task rather than an exception thrown on the
        // caller.
        Object r = await(pay.consumeOrder("no_such_product"));
        assertTrue(String.valueOf(r), r instanceof IPayService.PayEx);
        // A known product with no owned purchase succeeds with the order id "-1".
        Object none = await(pay.consumeOrder("gem_1"));
        assertEquals("-1", ((PayOrderInfo) none).orderId);
    }

    @Test
    public void pricesComeFromTheStoreOnceItAnswers() throws Exception {
        start(true); // it waits for the store's answer
        List<ProductLocalizePrice> prices = pay.getProductLocalizePrice(Arrays.asList("gem_1", "gem_2", "unknown"));
        // The unknown id is left out, so three requested ids give two prices.
        assertEquals(2, prices.size());
        assertEquals("EUR", prices.get(0).currency);
        assertEquals("EUR 1.29", prices.get(0).price);
    }

    @Test
    public void withoutTheStoresCatalogueThePricesAreTheConfigs() throws Exception {
        // Without store products, prices keep the config's values, here "USD0.99" with no space,
        // unlike the store's "EUR 1.29".
        start(false); // the store does not answer these products: the refresh keeps the config's prices
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        List<ProductLocalizePrice> prices = pay.getProductLocalizePrice(Arrays.asList("gem_1"));
        assertEquals(1, prices.size());
        assertEquals("USD", prices.get(0).currency);
        assertEquals("USD0.99", prices.get(0).price);
    }

    @Test
    @SuppressWarnings("unchecked")
    public void pendingPurchasesGetTheirOrderInfoFromThePayCentre() throws Exception {
        start(true);
        await(pay.pay(product("gem_2"), role(), "p4", null)); // order created, flow cancelled
        String orderId = centre.lastOrderId();
        PlayStore.addOwnedPurchase("com.dc.gem2", "inapp", orderId, "");
        ISocialPayService social = ServiceFinderProxy.findService(ISocialPayService.class, "google");
        List<OrderInfo> infos = (List<OrderInfo>) await(social.getUnconsumedOrdersInfo());
        assertEquals(1, infos.size());
        assertEquals(orderId, infos.get(0).getOrder_id());
        assertEquals("gem_2", infos.get(0).getProduct_id());
        assertNotNull(infos.get(0).getPrice());
    }

    @Test
    public void theSubscriptionPageOpensPlaysSubscriptions() throws Exception {
        start(true);
        // Succeeds with AngryVoid and starts an ACTION_VIEW intent on Play's subscriptions page.
        assertTrue(await(pay.gotoSubscribeManagerPage()) instanceof com.dc.angry.base.arch.AngryVoid);
        android.content.Intent intent = shadowOf(boot.activity).getNextStartedActivity();
        assertEquals(android.content.Intent.ACTION_VIEW, intent.getAction());
        assertEquals("https://play.google.com/store/account/subscriptions", intent.getDataString());
        IPayService.PurchaseStatus status = (IPayService.PurchaseStatus) await(pay.querySubscribePurchaseStatus("gem_1"));
        // No subscription is owned, so the queried status is STATUS_NONE.
        assertEquals(IPayService.PurchaseStatus.STATUS_NONE, status.status);
    }
}
