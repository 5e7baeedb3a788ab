/*
 * Pays for a product through the WeChat pay service after a WeChat login, then checks the server's
 * pay centre and the game's answer against each other. Before each test the server is started and
 * its pay centre kept, the game is booted and a WeChat login completed. pay awaits the pay task,
 * while WECHAT_PAY_ANSWERS waits for a PayReq to be sent and then opens the pay entry activity
 * that delivers WeChat's reply. WXAPIFactory.approveNextPay decides whether that reply is a
 * payment.
 */
package com.dc.angry.social;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.dc.angry.api.bean.service.pay.data.PayOrderInfo;
import com.dc.angry.api.service.ServiceFinderProxy;
import com.dc.angry.api.service.external.ILoginService;
import com.dc.angry.api.service.external.IPayService;
import com.dc.angry.plugin_lp_wechat.AngryWxEntryActivity;
import com.dc.app.LuaApplication;
import com.dc.stub.server.PayCentre;
import com.dc.stub.server.StubGameServer;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;

import java.time.Duration;

/** L11: the game's pay through IPayService("weixin"): an order of the pay centre, prepaid, paid in WeChat (stand-in). */
@RunWith(RobolectricTestRunner.class)
@Config(application = LuaApplication.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class WechatPayTest {
    /**
     * The server's pay centre. The tests compare its issued count and last order id with the
     * game's answer.
     */
    private PayCentre centre;

    /** WeChat answers the pay request at the app's <package>.wxapi.WXPayEntryActivity, once the request is sent. */
    private static final Runnable WECHAT_PAY_ANSWERS = () -> {
        // Polls up to 200 rounds, idling the looper 50 ms and sleeping 20 ms each, because the
        // PayReq is sent only after the order request has answered.
        for (int i = 0; i < 200 && !(lastSent() instanceof PayReq); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        assertTrue(String.valueOf(lastSent()), lastSent() instanceof PayReq);
        Intent entry = new Intent().setClassName(RuntimeEnvironment.getApplication(), "com.dc.app.wxapi.WXPayEntryActivity");
        // Creating the entry activity with the WXPayEntryActivity intent delivers the pay reply to
        // the pay service.
        Robolectric.buildActivity(AngryWxEntryActivity.class, entry).create();
    };

    private static BaseReq lastSent() {
        // Returns null when nothing has been sent yet, so the PayReq check simply fails.
        return WXAPIFactory.sent.isEmpty() ? null : WXAPIFactory.sent.get(WXAPIFactory.sent.size() - 1);
    }

    @Before
    public void signIn() throws Exception {
        // The server is kept for its pay centre, which the assertions read.
        centre = StubGameServer.start().payCentre();
        new SocialLoginTest().startGame();
        // The pay service needs a signed-in WeChat account, so the WeChat reply is injected for
        // this login.
        Object user = SocialLoginTest.answer(ServiceFinderProxy.findService(ILoginService.class, "weixin").login(), SocialLoginTest.WECHAT_ANSWERS);
        assertTrue(String.valueOf(user), user instanceof ILoginService.UserInfo);
    }

    private static Object pay(String payload) {
        IPayService.ClientProduct product = new IPayService.ClientProduct();
        product.productId = "gem_1";
        IPayService.Role role = new IPayService.Role();
        role.roleId = "r1";
        role.roleName = "Hero";
        role.serverId = "s1";
        return SocialLoginTest.answer(ServiceFinderProxy.findService(IPayService.class, "weixin").pay(product, role, payload, null), WECHAT_PAY_ANSWERS);
    }

    @Test
    public void unpaidByDefaultTheGameGetsCanceled() {
        int issued = centre.issuedCount();
        // Without approval the reply is not a payment, and the game gets PAY_PURCHASE_CANCELED.
        // The order was still issued, so the count grows by exactly one.
        Object r = pay("p1");
        assertTrue(String.valueOf(r), r instanceof IPayService.PayEx);
        assertEquals(IPayService.PayExFactory.PAY_PURCHASE_CANCELED.create().getCode(), ((IPayService.PayEx) r).getCode());
        assertEquals(issued + 1, centre.issuedCount());
    }

    @Test
    public void paidWhenTheTestPaysTheGameGetsItsOrder() {
        // Makes the reply to the next pay request a payment.
        WXAPIFactory.approveNextPay();
        Object r = pay("p2");
        assertTrue(String.valueOf(r), r instanceof PayOrderInfo);
        PayOrderInfo info = (PayOrderInfo) r;
        // The game's order id must be the one the pay centre issued last, with the product,
        // payload and pay type passed through.
        assertEquals(centre.lastOrderId(), info.orderId);
        assertEquals("gem_1", info.productId);
        assertEquals("p2", info.payload);
        assertEquals("weixin", info.payType);
        assertEquals("CNY", info.payCurrency);
        // 6 CNY for gem_1, compared with a tolerance because payAmount is a float.
        assertEquals(6f, info.payAmount, 0.001f);
    }
}
