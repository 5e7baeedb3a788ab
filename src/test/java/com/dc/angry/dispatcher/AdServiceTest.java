/*
 * Boots the SDK under Robolectric with the ad plugin modules and resolves the game-facing
 * IAdService. Through it, the tests drive preload, show, funnel events, consent flags and the DC
 * ad group. Two extra providers are lambdas: IFirebase appends to EVENTS and
 * IBigDataMonitorService appends to MONITOR, and boot() clears both lists before each test.
 * Asynchronous results land only when the main looper runs, so tests call idle(), or run(), which
 * awaits and then idles, before asserting. RewardedAd's watch-to-end flag is global, so it is set
 * to true both before and after every test.
 */
package com.dc.angry.dispatcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.VideoView;

import com.applovin.sdk.AppLovinPrivacySettings;
import com.dc.angry.abstraction.InjectUtil;
import com.dc.angry.abstraction.impl.log.operator.AdEventDelegate;
import com.dc.angry.api.service.ServiceFinderProxy;
import com.dc.angry.api.service.external.IBigDataMonitorService;
import com.dc.angry.api.service.external.IAdManagerService;
import com.dc.angry.api.service.external.IAdService;
import com.dc.angry.api.service.external.IFirebase;
import com.dc.angry.api.service.internal.IPackageInnerService;
import com.dc.angry.base.apt.meta.ServiceProviderMetadata;
import com.dc.angry.base.ex.DcEx;
import com.dc.angry.base.global.ExternalApiMapper;
import com.dc.angry.base.global.InitialType;
import com.dc.angry.base.task.ITask;
import com.dc.angry.base.task.Tasker;
import com.dc.angry.gen.GenManager$ad_admob;
import com.dc.angry.gen.GenManager$plugin_ad;
import com.dc.angry.gen.GenManager$plugin_ad_dc;
import com.dc.angry.lib_ad_dc.R;
import com.dc.angry.lib_ad_dc.core.DcAdActivity;
import com.dc.stub.server.StubGameServer;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.rewarded.RewardedAd;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** A1–A5 and the DC ad library: the game's IAdService through plugin_ad, AdMob (stand-in) and DC ads. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF) // the JVM's TLS, which trusts the server stand-in's certificate
public class AdServiceTest {
    /** Firebase events the AdMob funnel sent (AdMobManager lives once per process, so the record is shared). */
    private static final List<Map.Entry<String, Map<String, Object>>> EVENTS = Collections.synchronizedList(new ArrayList<>());

    /** Records of the big-data monitor (the ad event log, AdEventDelegate). */
    private static final List<Map.Entry<String, Map<String, Object>>> MONITOR = Collections.synchronizedList(new ArrayList<>());

    /**
     * Resolved anew by every boot() call, after start, through ExternalApiMapper's "AdService"
     * name.
     */
    private IAdService ads;
    /**
     * Kept as a field because the DC ad test reads boot.activity to see which Intent the show
     * started.
     */
    private SdkBoot boot;

    @Before
    public void boot() {
        EVENTS.clear();
        MONITOR.clear();
        RewardedAd.setUserWatchesToEnd(true);
        // The map is keyed by method name: IPackageInnerService answers getScreenOrientation with
        // this value.
        boot = new SdkBoot().with(IPackageInnerService.class, Map.of("getScreenOrientation", -404));
        IFirebase firebase = (name, data) -> EVENTS.add(Map.entry(name, data));
        // Added to boot.extra before start() so the loaded modules find this IFirebase; empty path
        // and extra mean no group and no extra key.
        boot.extra.add(() -> new ServiceProviderMetadata[]{new ServiceProviderMetadata() {{
            path = "";
            serviceType = IFirebase.class;
            extra = "";
            serviceGetter = () -> firebase;
            initialType = InitialType.JUST;
        }}});
        // Registered the same way as IFirebase, so ad log records reach MONITOR.
        IBigDataMonitorService bigData = (tag, data) -> MONITOR.add(Map.entry(tag, data));
        boot.extra.add(() -> new ServiceProviderMetadata[]{new ServiceProviderMetadata() {{
            path = "";
            serviceType = IBigDataMonitorService.class;
            extra = "";
            serviceGetter = () -> bigData;
            initialType = InitialType.JUST;
        }}});
        // The extras must already be in boot.extra here, because start() loads them together with
        // the three generated managers.
        boot.start(new GenManager$plugin_ad(), new GenManager$ad_admob(), new GenManager$plugin_ad_dc());
        // AdEventDelegate injects its monitor once per process (object init); each boot here has its own
        InjectUtil.Companion.inject(AdEventDelegate.INSTANCE);
        // Looked up only after start(), since the service is registered during loading.
        ads = (IAdService) ServiceFinderProxy.findService(ExternalApiMapper.get("AdService"));
    }

    @After
    public void reset() {
        // Restores the global flag so a test that set it to false cannot change how later tests in
        // the same JVM play an ad.
        RewardedAd.setUserWatchesToEnd(true);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * answer[0] receives the success value and answer[1] the error; the callbacks fire only once
     * the looper runs, so idle() comes before returning, and a slot stays null if its callback
     * never fired.
     */
    private static Object[] run(ITask<String> task) {
        Object[] answer = new Object[2];
        Tasker.from(task).await(ok -> answer[0] = ok, e -> answer[1] = e);
        idle();
        return answer;
    }

    @Test
    public void preloadFillsTheCacheAndTheListenerSeesIt() {
        List<Map<String, Integer>> seen = new ArrayList<>();
        // Each status is copied so that later changes to the map passed in cannot alter the
        // recorded snapshots.
        ads.registerStatusListener(status -> seen.add(new HashMap<>(status)));

        ads.startPreload(1, true);
        idle();

        // The first callback carries an empty map: registering reports the state before any
        // preload has finished.
        assertEquals(Collections.emptyMap(), seen.get(0));
        // After a preload of 1, the latest snapshot counts one cached ad under "google".
        assertEquals(Integer.valueOf(1), seen.get(seen.size() - 1).get("google"));
    }

    @Test
    public void showOfARewardedAdGivesThePlatformName() {
        ads.startPreload(1, true);
        idle();

        Object[] answer = run(ads.show());

        assertNull(answer[1]);
        assertEquals("google", answer[0]);
    }

    @Test
    public void closingBeforeTheRewardGivesTheCancelError() {
        ads.startPreload(1, true);
        idle();
        // Switched only after the preload, so loading is unaffected and only the show sees the
        // user close early.
        RewardedAd.setUserWatchesToEnd(false);

        Object[] answer = run(ads.show());

        assertNull(answer[0]);
        assertEquals(IAdManagerService.AdExFactory.AD_USER_CANCEL_WATCH.create().getCode(), ((DcEx) answer[1]).getCode());
    }

    @Test
    public void showWithAnEmptyCacheGivesNotReady() {
        Object[] answer = run(ads.show());

        DcEx error = (DcEx) answer[1];
        assertEquals(IAdManagerService.AdExFactory.AD_NOT_READY.create().getCode(), error.getCode());
        // Besides the generic not-ready code, the error carries this plugin-specific code.
        assertEquals(Integer.valueOf(813001), error.getPluginCode());
    }

    @Test
    public void funnelEventsReachFirebaseWithTheGamesPlacement() {
        ads.startPreload(1, true);
        idle();
        // Set before show() so the "shop" placement is attached to the funnel events the show
        // emits.
        ads.setEvent("PROCEED_TO_WATCH", Map.of("ad_placement", "shop"));
        run(ads.show());

        Map<String, Object> proceed = event("admob_proceed_to_watch");
        assertEquals("shop", proceed.get("ad_placement"));
        // flow_seq is a two-digit string, "08" here and "10" for the open-success event.
        assertEquals("08", proceed.get("flow_seq"));
        Map<String, Object> paid = event("admob_ad_open_success");
        assertEquals("shop", paid.get("ad_placement"));
        assertEquals("10", paid.get("flow_seq"));
        assertNotNull(event("admob_reward_earn"));
        // The monitor record is matched on the string form of its event_payload containing the
        // placement.
        assertTrue(MONITOR.stream().anyMatch(m -> String.valueOf(m.getValue().get("event_payload")).contains("shop")));
    }

    @Test
    public void consentOffSetsTheRestrictedFlags() {
        // No idle() follows, so the flags below must already be set synchronously by startPreload.
        ads.startPreload(1, false);
        assertEquals(RequestConfiguration.TAG_FOR_CHILD_DIRECTED_TREATMENT_TRUE,
                MobileAds.getRequestConfiguration().getTagForChildDirectedTreatment());
        assertFalse(AppLovinPrivacySettings.hasUserConsent(null));
        assertTrue(AppLovinPrivacySettings.isAgeRestrictedUser(null));

        // A second call with consent true flips the child-directed tag back and grants AppLovin
        // consent.
        ads.startPreload(1, true);
        assertEquals(RequestConfiguration.TAG_FOR_CHILD_DIRECTED_TREATMENT_FALSE,
                MobileAds.getRequestConfiguration().getTagForChildDirectedTreatment());
        assertTrue(AppLovinPrivacySettings.hasUserConsent(null));
    }

    @Test
    public void dcAdLoadsFromTheServerAndPlaysInItsActivity() throws Exception {
        // The DC ad group loads its ad from StubGameServer over TLS, which is why the class turns
        // Conscrypt off.
        StubGameServer.start();
        List<Map<String, Integer>> seen = new ArrayList<>();
        ads.registerListenerGroup(status -> seen.add(new HashMap<>(status)), "Group1");
        ads.preloadGroup(1, true, "Group1");
        // The load runs off the main thread, so this polls up to 100 rounds of 50 ms (about 5 s)
        // until the latest snapshot has a "privenix" entry.
        for (int i = 0; i < 100 && (seen.isEmpty() || seen.get(seen.size() - 1).get("privenix") == null); i++) {
            Thread.sleep(50);
            idle();
        }
        assertEquals(Integer.valueOf(1), seen.get(seen.size() - 1).get("privenix"));

        Object[] answer = new Object[2];
        // Awaited without run() because the player activity must be started and driven before the
        // looper is idled.
        Tasker.from(ads.showGroup("Group1")).await(ok -> answer[0] = ok, e -> answer[1] = e);
        Intent started = shadowOf(boot.activity).getNextStartedActivity();
        assertEquals(DcAdActivity.class.getName(), started.getComponent().getClassName());
        DcAdActivity player = Robolectric.buildActivity(DcAdActivity.class, started).setup().get();
        VideoView video = player.findViewById(R.id.dc_ad_surface_view_p);
        // Calls the completion listener directly, as if the video had played to its end, before
        // the cancel button is pressed.
        shadowOf(video).getOnCompletionListener().onCompletion(null);
        // Clicking cancel after completion closes the player; the task then succeeds with
        // "privenix" and the activity finishes.
        player.findViewById(R.id.dc_ad_cancel_p).performClick();
        idle();

        assertNull(answer[1]);
        assertEquals("privenix", answer[0]);
        assertTrue(player.isFinishing());
    }

    /**
     * Returns the data of the first event with this name. The loop locks EVENTS because iterating
     * a synchronized list needs its lock. If nothing matches, it fails with the whole list in the
     * message.
     */
    private static Map<String, Object> event(String name) {
        synchronized (EVENTS) {
            for (Map.Entry<String, Map<String, Object>> e : EVENTS) {
                if (e.getKey().equals(name)) return e.getValue();
            }
        }
        throw new AssertionError("no event " + name + " in " + EVENTS);
    }
}
