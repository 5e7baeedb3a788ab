/*
 * Drives ProtocolService as a mainland package would, with its collaborators replaced. fake
 * supplies proxies for the device and package services, documentServer answers gateway requests, a
 * lambda records big-data events, and a real AndroidService is bound to a Robolectric activity.
 * Each test builds the service with start, asks for a dialog and lets the main looper run with
 * idle. It then taps views on DialogUtils' top dialog and checks the task answers, listener codes,
 * stored preferences, agreement table and recorded requests. The last test instead loads the real
 * dispatcher and looks the service up.
 */
package com.dc.angry.plugin_dc_protocol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dc.angry.api.gateway.IBaseGatewayService;
import com.dc.angry.api.service.external.IBigDataMonitorService;
import com.dc.angry.api.service.external.IGatewayService;
import com.dc.angry.api.service.external.IProtocolService;
import com.dc.angry.api.service.ServiceFinderProxy;
import com.dc.angry.api.service.internal.IDeviceInnerService;
import com.dc.angry.api.service.internal.IProtocolInnerService;
import com.dc.angry.dispatcher.DispatcherServiceImpl;
import com.dc.angry.api.service.internal.IPackageInnerService;
import com.dc.angry.base.task.Tasker;
import com.dc.angry.inner.service.internal.AndroidService;
import com.dc.angry.plugin_dc_protocol.bean.ProtocolBean;
import com.dc.angry.plugin_dc_protocol.bean.ProtocolConfig;
import com.dc.angry.plugin_dc_protocol.db.AppDatabase;
import com.dc.angry.utils.common.Utils;
import com.dc.angry.utils.sp.PreferManager;
import com.dc.plugin_protocol.R;
import com.dc.plugin_protocol.dialog.MainlandUserAgreementDialog;
import com.dc.plugin_protocol.dialog.PrivacyDialog;
import com.dc.plugin_protocol.dialog.ReconfirmDialog;
import com.dc.plugin_protocol.tools.DialogUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/** The protocol service on a mainland package: consent at start, listeners, the cached user agreement, open bidding, age. */
@RunWith(RobolectricTestRunner.class)
public class ProtocolServiceTest {
    /**
     * A real AndroidService: setUp binds it to the activity and start hands it to the service, so
     * the service's dialogs and lifecycle signals go through it.
     */
    private final AndroidService android = new AndroidService();
    /**
     * The codes passed to the protocol listener, in arrival order.
     */
    private final List<Integer> codes = Collections.synchronizedList(new ArrayList<>());
    /**
     * The version_number of each document request documentServer received, in order.
     */
    private final List<String> gatewayVersions = Collections.synchronizedList(new ArrayList<>());
    /**
     * The extra map of each big-data event, in order.
     */
    private final List<Map<String, Object>> events = Collections.synchronizedList(new ArrayList<>());
    /**
     * Each value carried by the lifecycle's agree-protocol signal.
     */
    private final List<Boolean> agreeDispatched = new ArrayList<>();
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        Utils.init(RuntimeEnvironment.getApplication());
        // AppDatabase keeps its instance in a static field. Clearing it makes getInstance build a
        // new one for this test instead of reusing an earlier test's.
        Field db = AppDatabase.class.getDeclaredField("INSTANCE");
        db.setAccessible(true);
        db.set(null, null);
        // A set-up activity the dialogs can attach to.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        android.initActivity(activity);
        android.getLifeCycle().getOnAgreeProtocol().subscribe(agreeDispatched::add);
    }

    @After
    public void tearDown() {
        // Closes any dialog a test left open, so the next test's top() starts from none.
        DialogUtils.getInstance().exit();
    }

    @SuppressWarnings("unchecked")
    private static <T> T fake(Class<T> type, Object... answers) {
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class[]{type}, (p, m, args) -> {
            for (int i = 0; i < answers.length; i += 2) {
                if (m.getName().equals(answers[i])) return answers[i + 1];
            }
            Class<?> r = m.getReturnType();
            if (r == boolean.class) return false;
            if (r == int.class) return 0;
            return r == long.class ? (Object) 0L : null;
        });
    }

    /** Answers sdk/document/query as the server does: new content unless the client has the current version. */
    private IGatewayService documentServer() {
        return info -> {
            JSONObject req = JSON.parseObject(info.body);
            gatewayVersions.add(req.getString("version_number"));
            JSONObject resp = new JSONObject();
            // The current version is "3". A client that sends it gets code 207 and no data; any
            // other value gets content built from the doc type and language, tagged with version
            // "3".
            if ("3".equals(req.getString("version_number"))) {
                resp.put("code", 207);
                resp.put("info", "not updated");
            } else {
                JSONObject data = new JSONObject();
                data.put("content", "<p>" + req.getString("doc_type") + " " + req.getString("language_code") + " v3</p>");
                data.put("version_number", "3");
                resp.put("code", 0);
                resp.put("info", "");
                resp.put("data", data);
            }
            IBaseGatewayService.GatewayRespondInfo r = new IBaseGatewayService.GatewayRespondInfo();
            r.body = resp.toJSONString();
            // Answers with an already finished task, so no real gateway is reached.
            return Tasker.success(r);
        };
    }

    /**
     * Sets the collaborator fields directly and registers the listener before onServiceStart runs.
     * The application-create signal is dispatched only after that.
     */
    private ProtocolService start() {
        ProtocolService svc = new ProtocolService();
        // The config is parsed from JSON as the dispatcher would pass it: publisher dc and a user
        // protocol URL on localhost.
        svc.onServiceLoad(JSON.parseObject("{\"publisher\":\"dc\",\"userProtocolUrl\":\"https://localhost/ua.html\"}", ProtocolConfig.class));
        // One fake serves as both inner and package service. Its engine language zh-cn is the
        // language the document requests carry.
        IPackageInnerService pkg = fake(IPackageInnerService.class, "getEngineLanguage", "zh-cn");
        svc.mAndroidService = android;
        // isChineseMainland true selects the mainland flow the tests check. Every other device
        // query gets the fake's defaults.
        svc.mDeviceInnerService = fake(IDeviceInnerService.class, "isChineseMainland", true, "getGameId", "1001");
        svc.mInnerService = pkg;
        svc.mPackageInnerService = pkg;
        svc.mGatewayService = documentServer();
        svc.mBigDataMonitorService = (tag, extra) -> events.add(extra);
        svc.registerProtocolListener(codes::add);
        svc.onServiceStart();
        android.getLifeCycleDispatcher().getOnApplicationCreate().dispatch();
        return svc;
    }

    private static void idle() {
        // Runs the main looper's tasks due within the next 500 ms, so dialogs the service posts
        // are shown before a test looks for them.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    private static <T> List<T> await(com.dc.angry.base.task.ITask<T> task) {
        // Does not block: the list stays empty until the task answers, then gets the answer added,
        // so tests can look at it before and after a click. A failed task ends in an
        // AssertionError.
        List<T> out = new ArrayList<>();
        Tasker.from(task).await(out::add, e -> {
            throw new AssertionError(e);
        });
        return out;
    }

    private static Dialog top() {
        // The dialog DialogUtils holds on top, or null when none is shown.
        return DialogUtils.getInstance().getTopDialog();
    }

    @Test
    public void mainlandFirstStartShowsConsentAndAgreeingStoresIt() {
        List<IProtocolService.ProtocolShowResult> result = await(start().showHomePage());
        idle();
        assertTrue(top() instanceof PrivacyDialog);
        // No answer yet: the task waits for the consent dialog.
        assertTrue(result.isEmpty());
        top().findViewById(R.id.frag_privacy_agree_tv).performClick();
        assertTrue(result.get(0).isAccept);
        // Agreeing sends code 1 to the listener; refusing after the reconfirm sends 2, as the next
        // test shows.
        assertEquals(List.of(1), codes);
        // The agreement is stored and the first-show flag cleared, which lets a later start skip
        // the dialog.
        assertTrue(PreferManager.get("is_agree_to_the_agreement", false));
        assertFalse(PreferManager.get("is_first_show_protocol", true));
        // The agree-protocol signal fired exactly once, carrying false.
        assertEquals(List.of(false), agreeDispatched);
        assertEquals("after_protocol", events.get(0).get("event_name"));
    }

    @Test
    public void refusingGoesThroughReconfirmAndStoresNothing() {
        List<IProtocolService.ProtocolShowResult> result = await(start().showHomePage());
        idle();
        // Rejecting first opens ReconfirmDialog; only rejecting that too ends the task with
        // isAccept false.
        top().findViewById(R.id.frag_privacy_reject_tv).performClick();
        assertTrue(top() instanceof ReconfirmDialog);
        top().findViewById(R.id.dialog_reconfirm_reject_tv).performClick();
        assertFalse(result.get(0).isAccept);
        assertEquals(List.of(2), codes);
        assertFalse(PreferManager.get("is_agree_to_the_agreement", false));
        // Both preferences keep their defaults: a refusal stores nothing.
        assertTrue(PreferManager.get("is_first_show_protocol", true));
    }

    @Test
    public void secondStartAcceptsWithoutDialog() {
        await(start().showHomePage());
        idle();
        top().findViewById(R.id.frag_privacy_agree_tv).performClick();
        // The first service's dialogs are closed, but the preferences written by the click remain
        // for the second start.
        DialogUtils.getInstance().exit();

        List<IProtocolService.ProtocolShowResult> second = await(start().showHomePage());
        idle();
        assertTrue(second.get(0).isAccept);
        // No dialog is shown: the stored agreement answers the task at once.
        assertNull(top());
    }

    @Test
    public void userAgreementIsFetchedCachedAndShownFromCache() {
        ProtocolService svc = start();
        svc.showUserAgreement();
        idle();
        Dialog first = top();
        assertTrue(first instanceof MainlandUserAgreementDialog);
        TextView text = first.findViewById(R.id.frag_textView);
        assertEquals("user_agreement zh-cn v3", text.getText().toString().trim());
        // Rows are keyed by language and doc type joined: zh-cn and user_agreement give
        // zh-cnuser_agreement.
        ProtocolBean row = AppDatabase.getInstance().getAgreementDao().getAgreementByLanguage("zh-cnuser_agreement");
        assertNotNull(row);
        assertEquals("3", row.getVersion());
        DialogUtils.getInstance().exit();

        svc.showUserAgreement();
        idle();
        // The first request sent an empty version_number and got content. The second sent the
        // cached 3 and got 207, yet the dialog shows the same text, so it came from the table.
        assertEquals(List.of("", "3"), gatewayVersions);
        TextView again = top().findViewById(R.id.frag_textView);
        assertEquals("user_agreement zh-cn v3", again.getText().toString().trim());
    }

    @Test
    public void openBiddingAndAgeConfirmAnswerTheirTasks() {
        ProtocolService svc = start();
        List<IProtocolService.ProtocolShowResult> bidding = await(svc.showOpenBidding());
        idle();
        // Agreeing to open bidding answers its task with isAccept true and sends code 3.
        top().findViewById(R.id.dialog_blidding_agree_tv).performClick();
        assertTrue(bidding.get(0).isAccept);

        List<Boolean> age = await(svc.showAgeConfirm(16));
        idle();
        top().findViewById(R.id.dialog_age_confirm_under_bg).performClick();
        // Picking the under-age option and then confirming answers the task with false and sends
        // code 6, after bidding's 3.
        top().findViewById(R.id.dialog_age_confirm_tv).performClick();
        assertEquals(List.of(false), age);
        assertEquals(List.of(3, 6), codes);
    }

    @Test
    public void dispatcherRegistersTheServiceWithItsConfig() {
        // Loads the real dispatcher with the application. The IProtocolInnerService it registers
        // reports the publisher from the config it read, dc.
        DispatcherServiceImpl dispatcher = new DispatcherServiceImpl();
        ServiceFinderProxy.setupServiceDispatcher(dispatcher); // before onLoad, as SDK.init does: providers look services up while loading
        dispatcher.onLoad(RuntimeEnvironment.getApplication());
        assertNotNull(ServiceFinderProxy.findService(IProtocolService.class));
        assertEquals("dc", ServiceFinderProxy.findService(IProtocolInnerService.class).getPublisher());
    }
}
