package com.dc.angry.plugin_lp_privenix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.dc.angry.api.bean.pay.ProductLocalizePrice;
import com.dc.angry.api.bean.service.pay.data.DiscountInfo;
import com.dc.angry.api.service.ServiceFinderProxy;
import com.dc.angry.api.service.external.IPayService;
import com.dc.angry.api.service.internal.ISocialPayService;
import com.dc.angry.base.arch.AngryVoid;
import com.dc.angry.base.task.ITask;
import com.dc.angry.base.task.Tasker;
import com.dc.angry.plugin_lp_privenix.account2.QuickGameLogin;
import com.dc.angry.plugin_lp_privenix.response.QuickGameBean;
import com.dc.app.LuaApplication;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

/** The game's pay through IPayService("privenix") after a Privenix login; the store is the Play Billing stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = LuaApplication.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class PrivenixPayTest {
    private final PrivenixLoginTest program = new PrivenixLoginTest();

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

    /** The game starts and logs in as a guest (the screen's device login, then exitSdk as the screen does). */
    private static IPayService loggedIn() {
        PrivenixLoginTest.game();
        PrivenixLoginTest.gameLogout();
        AtomicReference<Throwable> error = new AtomicReference<>();
        AtomicReference<Object> user = PrivenixLoginTest.gameLogin(error);
        PrivenixLoginTest.Screen<QuickGameBean> screen = new PrivenixLoginTest.Screen<>();
        new QuickGameLogin(screen, "page_overseas_quick_login").registerDeviceListener();
        PrivenixLoginTest.waitFor("the device login", () -> screen.answer.get() != null || screen.error.get() != null);
        QuickGameBean.DataEntity data = screen.answer.get().body.getData();
        PrivenixSdk.getInstance().sendCustomEventWithExtra(data.getUid(), data.getLonge_token(), data.getRefresh_token(),
                data.getUserName(), screen.answer.get().body.loginType, data.getAccount(), "");
        PrivenixSdk.getInstance().exitSdk();
        PrivenixLoginTest.waitFor("the game's account", () -> user.get() != null || error.get() != null);
        assertNull(error.get());
        IPayService pay = ServiceFinderProxy.findService(IPayService.class, "privenix");
        assertNotNull("IPayService(privenix) registered", pay);
        return pay;
    }

    private static <T> Object await(ITask<T> task) {
        AtomicReference<Object> out = new AtomicReference<>();
        Tasker.from(task).await(v -> out.set(v == null ? "null" : v), out::set);
        PrivenixLoginTest.waitFor("an answer", () -> out.get() != null);
        return out.get();
    }

    private static int code(Object error) {
        assertTrue(String.valueOf(error), error instanceof IPayService.PayEx);
        return ((IPayService.PayEx) error).getCode();
    }

    @Test
    public void thePayHelpersReachTheStoresPayService() {
        IPayService pay = loggedIn();
        ISocialPayService google = ServiceFinderProxy.findService(ISocialPayService.class, "google");
        List<ProductLocalizePrice> prices = pay.getProductLocalizePrice(Arrays.asList("gem_1", "gem_2"));
        assertEquals(2, prices.size());
        assertEquals(google.getProductLocalizePrice(Arrays.asList("gem_1")).get(0).price, prices.get(0).price);

        assertTrue(await(pay.gotoSubscribeManagerPage()) instanceof AngryVoid);
        Intent page = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("https://play.google.com/store/account/subscriptions", page.getDataString());
        assertEquals(IPayService.PurchaseStatus.STATUS_NONE,
                ((IPayService.PurchaseStatus) await(pay.querySubscribePurchaseStatus("gem_1"))).status);

        DiscountInfo discount = new DiscountInfo();
        discount.provider = "google";
        discount.pay_id = "com.dc.gem1";
        assertEquals("the store has no such discount purchase",
                IPayService.PayExFactory.PAY_DISCOUNT_STATUS_ERROR.create().getCode(), code(await(pay.consumeDiscountOrder(discount, null, "p"))));
        discount.provider = "nowhere";
        assertEquals(IPayService.PayExFactory.PAY_OPERATE_NOT_SUPPORT.create().getCode(),
                code(await(pay.consumeDiscountOrder(discount, null, "p"))));
    }
}
