/*
 * Keeps a pool of preloaded ads spread across injected per-platform ad manager services and shows
 * them on request. The constructor registers each non-null service by platform key and splits the
 * configs into PRIVENIX configs and third-party configs. startPreload sets a target count and
 * starts both load paths. Each successful load adds a (config, ref, timestamp) tuple to cachedAds
 * and pushes per-platform counts to the status listener. Each failed load destroys its ref and
 * retries 20 s later. show() consumes a cached tuple. A fixed-delay task, started after the first
 * third-party success, drops cached third-party ads whose service reports them as no longer ready.
 * The counters count, currentThirdAds and failedThirdAds decide how many third-party load chains
 * may run at once.
 */
package com.dc.angry.plugin_ad;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.dc.angry.abstraction.InjectSer;
import com.dc.angry.abstraction.InjectUtil;
import com.dc.angry.abstraction.impl.log.operator.AdEventDelegate;
import com.dc.angry.api.service.external.IAdManagerService;
import com.dc.angry.api.service.external.IAdService;
import com.dc.angry.base.arch.AngryVoid;
import com.dc.angry.base.arch.action.Action0;
import com.dc.angry.base.arch.action.Action1;
import com.dc.angry.base.arch.func.Func1;
import com.dc.angry.base.arch.tuple.Tuple3;
import com.dc.angry.base.task.IAwait;
import com.dc.angry.base.task.ITask;
import com.dc.angry.base.task.Tasker;
import com.dc.angry.utils.common.NetworkUtils;
import com.dc.angry.utils.common.UIHandler;
import com.dc.angry.utils.log.Agl;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;

public class AdGroupService {
    /**
     * Wait before a failed load is retried, on either load path: 20000 ms, i.e. 20 s.
     */
    private static final int RETRY_DELAY_MS = 20000;
    /**
     * Period of the third-party expiry check once it has been scheduled: 60 s.
     */
    private static final int EXPIRE_CHECK_INTERVAL_MS = 60000;

    private static final String GOOGLE = "google";
    private static final String FACEBOOK = "facebook";

    private static final String TOPON = "topon";
    private static final String TRADPLUS = "tradplus";
    private static final String PRIVENIX = "privenix";
    private static final String HUAWEI = "huawei";
    private static final String VIVO = "vivo";
    private static final String OPPO = "oppo";
    private static final String XIAOMI = "xiaomi";
    private static final String MOYU = "moyu";
    private static final String D4399 = "4399";
    private static final String TAPTAP = "taptap";

    @InjectSer(extra = GOOGLE)
    public IAdManagerService googleService;
    @InjectSer(extra = FACEBOOK)
    public IAdManagerService facebookService;

    @InjectSer(extra = TOPON)
    public IAdManagerService toponService;
    @InjectSer(extra = TRADPLUS)
    public IAdManagerService tradplusService;
    @InjectSer(extra = PRIVENIX)
    public IAdManagerService privenixService;
    @InjectSer(extra = HUAWEI)
    public IAdManagerService huaweiService;
    @InjectSer(extra = VIVO)
    public IAdManagerService vivoService;
    @InjectSer(extra = OPPO)
    public IAdManagerService oppoService;
    @InjectSer(extra = XIAOMI)
    public IAdManagerService xiaomiService;
    @InjectSer(extra = MOYU)
    public IAdManagerService moyuService;
    @InjectSer(extra = D4399)
    public IAdManagerService service4399;
    @InjectSer(extra = "233")
    public IAdManagerService service233;
    @InjectSer(extra = TAPTAP)
    public IAdManagerService taptapService;

    
    /**
     * Only one listener is held at a time; registering another replaces it.
     */
    private Action1<Map<String, Integer>> statusListener = null;
    
    /**
     * The tuple currently being shown. While it is set, show() refuses a second show, and the
     * expiry check skips cached ads of the same platform.
     */
    private Tuple3<ResolvedAdConfig, String, Long> pendingShow = null;
    
    private final List<ResolvedAdConfig> dcAdConfigs = new ArrayList<>();
    
    private final List<ResolvedAdConfig> thirdAdConfigs = new ArrayList<>();
    
    /**
     * Copy-on-write, so checkThirdAdExpire can remove entries while it iterates, and
     * callbackStatus can iterate while loads on other paths add entries.
     */
    private final List<Tuple3<ResolvedAdConfig, String, Long>> cachedAds = new CopyOnWriteArrayList<>();
    
    /**
     * Holds only the services that injection actually supplied, so a config whose platform is
     * missing here is dropped in the constructor.
     */
    private final Map<String, IAdManagerService> platformServices = new HashMap<>();
    private final AtomicBoolean expireCheckScheduled = new AtomicBoolean(false);
    
    /**
     * Target number of ads set by startPreload. It is lowered by one on each successful show and
     * caps how many third-party ads are kept.
     */
    private int count = 0;
    /**
     * Number of third-party load chains that used up their retries. Each one lowers the number of
     * chains preloadThirdAd may start.
     */
    private int failedThirdAds = 0;
    /**
     * Raised once per PRIVENIX load started. While it is above zero, preloadDcAd starts nothing.
     */
    private int currentDcAds = 0;
    /**
     * Third-party ads that are loading or cached. It is raised before each load chain and lowered
     * when a chain gives up or a cached ad is removed.
     */
    private int currentThirdAds = 0;
    
    /**
     * Passed to every load() call on both paths. Raised to 60 when any HUAWEI config is present.
     */
    private int loadTimeout = 30;
    
    private int maxThirdAds = 2;
    
    /**
     * Attempts allowed per config. A chain's total budget is thirdAdConfigs.size() * retryCount;
     * for example, 3 configs give 30 attempts.
     */
    private int retryCount = 10;

    /**
     * One shared Runnable instance, so the scheduled expiry check and the direct runs after a show
     * use the same task.
     */
    private final Runnable expireCheckTask = this::checkThirdAdExpire;

    public AdGroupService(List<IAdService.AdConfig> adConfigs) {
        InjectUtil.Companion.inject(this);
        // A null list returns before any service is registered, which leaves platformServices
        // empty, so later preloads and setEvent reach no service.
        if (adConfigs == null) return;
        putPlatformService(PRIVENIX, privenixService);
        putPlatformService(GOOGLE, googleService);
        putPlatformService(FACEBOOK, facebookService);
        putPlatformService(TOPON, toponService);
        putPlatformService(TRADPLUS, tradplusService);
        putPlatformService(HUAWEI, huaweiService);
        putPlatformService(VIVO, vivoService);
        putPlatformService(OPPO, oppoService);
        putPlatformService(XIAOMI, xiaomiService);
        putPlatformService(MOYU, moyuService);
        putPlatformService(D4399, service4399);
        putPlatformService("233", service233);
        putPlatformService(TAPTAP, taptapService);
        for (IAdService.AdConfig adConfig : adConfigs) {
            if (!platformServices.containsKey(adConfig.platform)) {
                continue;
            }
            if (PRIVENIX.equals(adConfig.platform)) {
                dcAdConfigs.add(new ResolvedAdConfig(adConfig));
            } else {
                // One HUAWEI config changes the limits for every third-party load: a 60 timeout,
                // one concurrent ad and 2 attempts per config.
                if (HUAWEI.equals(adConfig.platform)) {
                    loadTimeout = 60;
                    maxThirdAds = 1;
                    retryCount = 2;
                }
                thirdAdConfigs.add(new ResolvedAdConfig(adConfig));
            }
        }
    }
    // 放入平台服务
    private void putPlatformService(String platform, IAdManagerService adManagerService) {
        if (adManagerService == null) return;
        platformServices.put(platform, adManagerService);
    }
    
    /**
     * Runs every 60 s once scheduled, and directly after each third-party show. It removes each
     * cached third-party ad whose service getStatus(ref) returns false.
     */
    private void checkThirdAdExpire() {
        Agl.d("AdInnerService.checkThirdAdExpire: cachedAds.size() = " + cachedAds.size());
        
        if (cachedAds.size() == 0) return;
        AtomicBoolean updateStatus = new AtomicBoolean(false);
        for (Tuple3<ResolvedAdConfig, String, Long> cachedAd : cachedAds) {
            ResolvedAdConfig config = cachedAd.getItem1();
            
            // PRIVENIX ads are never expired here.
            if (PRIVENIX.equals(config.platform)) continue;
            
            // 与正在展示的广告同平台时跳过过期检查
            if (pendingShow != null && pendingShow.getItem1().platform.equals(config.platform)) continue;
            IAdManagerService adManagerService = platformServices.get(config.platform);
            if (adManagerService == null) continue;
            
            // A true status means the ad is still ready, so it stays cached.
            if (adManagerService.getStatus(cachedAd.getItem2())) continue;
            
            // 当前已经过期了
            AdEventDelegate.logAdCheckExpired(cachedAd.getItem3(), config.group, config.type, config.platform, config.placementId, cachedAd.getItem2());
            updateStatus.set(true);
            // 三方累积缓存数
            currentThirdAds--;
            // Safe while iterating, because the copy-on-write iterator walks the snapshot taken
            // before the removal.
            cachedAds.remove(cachedAd);
        }
        
        // Status is reported and replacements are loaded only if at least one ad was dropped in
        // this pass.
        if (updateStatus.get()) {
            // 对外状态回传
            callbackStatus();
            // 预加载
            preloadThirdAd();
        }
    }
    
    /**
     * The count replaces any earlier target. Calling this again with the same state does not
     * restart PRIVENIX loads while currentDcAds is above zero.
     */
    public void startPreload(int count, boolean isPersonalized) {
        AdEventDelegate.logStartPreload(count, isPersonalized);
        Agl.d("AdInnerService.startPreload: count = " + count + ", isPersonalized = " + isPersonalized);
        this.count = count;
        for (Map.Entry<String, IAdManagerService> entry : platformServices.entrySet()) {
            // All three regulation flags receive the same value. Personalized true sends false,
            // false, false.
            entry.getValue().setRegulationsStatus(
                !isPersonalized,
                !isPersonalized,
                !isPersonalized
            );
        }
        preloadDcAd();
        preloadThirdAd();
    }
    
    /**
     * On Wi-Fi every PRIVENIX config is loaded at once with next=false, so each config keeps
     * retrying itself. Off Wi-Fi one config is picked at random with next=true, so each retry
     * moves on to the following config.
     */
    private void preloadDcAd() {
        Agl.d("AdInnerService.preloadDcAd: dcAdConfigs.size() = " + dcAdConfigs.size() + ", currentDcAds = " + currentDcAds);
        if (dcAdConfigs.size() == 0) return;
        if (currentDcAds > 0) return;
        
        // wifi状态下
        boolean next = false;
        List<ResolvedAdConfig> configs;
        if (NetworkUtils.isWifiConnected()) {
            configs = dcAdConfigs;
        } else {
            // For example, with 3 configs the index is 0, 1 or 2. Only that config is loaded.
            int index = new Random().nextInt(dcAdConfigs.size());
            configs = Collections.singletonList(dcAdConfigs.get(index));
            next = true;
        }
        for (ResolvedAdConfig config : configs) {
            currentDcAds++;
            loadDcAd(config, next, System.currentTimeMillis());
        }
    }
    // 加载自有平台广告，next 为失败后是否切换到下一个配置，loadStart 为加载开始时间
    private void loadDcAd(ResolvedAdConfig config, boolean next, long loadStart) {
        Agl.d("AdInnerService.loadDcAd: config = " + config + ", next = " + next);
        if (config == null) return;
        Agl.d("AdInnerService.loadDcAd: config.platform = " + config.platform + ", config.placementId = " + config.placementId);
        // 自有平台在类型后附加平台名与跳转地址
        String ref = PRIVENIX.equals(config.platform) ? privenixService.createWithType(config.placementId, config.type + PRIVENIX + config.jump_url) : privenixService.createWithType(config.placementId, config.type);
        // PRIVENIX loads retry every 20 s with no attempt limit. The original loadStart is kept,
        // so the logged load time covers every retry.
        privenixService.load(ref, loadTimeout).await(new Tasker.StubAwait() {
            @Override
            public void onSuccess(Object o) {
                IAdManagerService.AdLoadResult adLoadResult = (IAdManagerService.AdLoadResult) o;
                AdEventDelegate.logAdCache(loadStart,
                    config.group, config.type, config.platform,
                    config.placementId, adLoadResult.flag && privenixService.getStatus(ref),
                    adLoadResult.code, adLoadResult.msg
                );
                
                // A load counts only if the result flag is set and the service also reports the
                // ref as ready. Otherwise the ref is destroyed and the load retried.
                if (adLoadResult.flag && privenixService.getStatus(ref)) {
                    cachedAds.add(new Tuple3<>(config, ref, loadStart));
                    callbackStatus();
                } else {
                    privenixService.destroy(ref);
                    UIHandler.INSTANCE.postDelay(() -> {
                        // With next=false the same config is retried. With next=true the retry
                        // rotates through dcAdConfigs; a null result ends the chain at the config
                        // == null check.
                        ResolvedAdConfig newConfig = next ? findNextItem(dcAdConfigs, config) : config;
                        loadDcAd(newConfig, next, loadStart);
                    }, RETRY_DELAY_MS);
                }
            }
    
            @Override
            public void onError(Throwable throwable) {
                AdEventDelegate.logAdCache(loadStart, config.group, config.type, config.platform,
                    config.placementId, false, null,
                    throwable == null ? null : throwable.getMessage()
                );
                privenixService.destroy(ref);
                UIHandler.INSTANCE.postDelay(() -> {
                    ResolvedAdConfig newConfig = next ? findNextItem(dcAdConfigs, config) : config;
                    loadDcAd(newConfig, next, loadStart);
                }, RETRY_DELAY_MS);
            }
        });
        
    }
    /**
     * Matches by reference, not equals(), and wraps to the start. In a list of 3, a target at
     * index 2 yields index 0. The result is null when the list is empty or the target is absent.
     */
    private <T> T findNextItem(List<T> collection, T target) {
        if (collection == null || collection.size() == 0) return null;
        for (int i = 0; i < collection.size(); i++) {
            if (collection.get(i) == target) {
                return collection.get(i + 1 < collection.size() ? i + 1 : 0);
            }
        }
        return null;
    }
    
    private void preloadThirdAd() {
        Agl.d("AdInnerService.preloadThirdAd: count = " + count + ", currentThirdAds = " + currentThirdAds + ", thirdAdConfigs.size() = " + thirdAdConfigs.size());
        // Loads nothing when no target is set, when in-flight plus cached third-party ads already
        // fill the capacity left after failures, or when they already meet the target count.
        if (
            count <= 0
            || currentThirdAds >= maxThirdAds - failedThirdAds
            || currentThirdAds >= count
            || thirdAdConfigs.size() == 0) {
            Agl.d("AdInnerService.preloadThirdAd: 检查到不需要预加载真广告");
            return;
        }
        // Chains to start: the smaller of the room under count and the room under maxThirdAds
        // minus failures. For count=5, maxThirdAds=2, current=0 and failed=0, that gives min(5, 2)
        // = 2.
        int min = Math.min(this.count - currentThirdAds, maxThirdAds - currentThirdAds - failedThirdAds);
        for (int i = 0; i < min; i++) {
            // 这里拿到的永远是最前面的一个
            currentThirdAds++;
            // Each chain begins at the first config, so list order is priority. Retries then walk
            // the list through findNextItem.
            loadThirdAd(thirdAdConfigs.get(0), System.currentTimeMillis(), thirdAdConfigs.size() * retryCount);
        }
    }
    // retry 为剩余重试次数，用尽后计为失败
    private void loadThirdAd(ResolvedAdConfig config, long loadStart, int retry) {
        Agl.d("AdInnerService.loadThirdAd: count = " + count + ", currentThirdAds = " + currentThirdAds + ", config = " + config + ", leftRetries = " + retry);
        // A used-up chain frees its slot but adds a failure. With maxThirdAds=2 and current going
        // from 2 to 1 while failed becomes 1, the re-check in preloadThirdAd finds 1 >= 2 - 1 and
        // starts nothing.
        if (retry <= 0) {
            failedThirdAds++;
            currentThirdAds--;
            preloadThirdAd();
            return;
        }
        // The chain is abandoned when findNextItem found no config, or when shows have lowered
        // count below the number of chains in flight.
        if (config == null || count < currentThirdAds) {
            currentThirdAds--;
            return;
        }
        Agl.d("AdInnerService.loadThirdAd: config.platform = " + config.platform + ", config.placementId = " + config.placementId);
        IAdManagerService adManagerService = platformServices.get(config.platform);
        if (adManagerService == null) { currentThirdAds--;return; }
        String ref = adManagerService.createWithType(config.placementId, config.type);
        adManagerService.load(ref, loadTimeout).await(new Tasker.StubAwait() {
            @Override
            public void onSuccess(Object o) {
                IAdManagerService.AdLoadResult adLoadResult = (IAdManagerService.AdLoadResult) o;
                AdEventDelegate.logAdCache(loadStart,
                    config.group, config.type, config.platform,
                    config.placementId, adLoadResult.flag,
                    adLoadResult.code, adLoadResult.msg
                );
                if (adLoadResult.flag) {
                    Agl.d("AdInnerService.loadThirdAd: 加载成功 ref:%s", ref);
                    // Unlike PRIVENIX tuples, which store loadStart, this timestamp is the moment
                    // the load succeeded.
                    cachedAds.add(new Tuple3<>(config, ref, System.currentTimeMillis()));
                    callbackStatus();
                    // The expiry check is scheduled only once, on the first third-party success,
                    // and keeps running from then on.
                    if (!expireCheckScheduled.get()) {
                        expireCheckScheduled.set(true);
                        UIHandler.INSTANCE.scheduledWithFixDelay(
                                expireCheckTask,
                                EXPIRE_CHECK_INTERVAL_MS,
                                TimeUnit.MILLISECONDS);
                    }
                } else {
                    Agl.d("AdInnerService.loadThirdAd: 加载失败 ref:%s", ref);
                    adManagerService.destroy(ref);
                    UIHandler.INSTANCE.postDelay(() -> {
                        // Every third-party failure moves to the next config and spends one
                        // attempt from the shared budget.
                        ResolvedAdConfig newConfig = findNextItem(thirdAdConfigs, config);
                        loadThirdAd(newConfig, loadStart, retry - 1);
                    }, RETRY_DELAY_MS);
                }
            }
            @Override
            public void onError(Throwable throwable) {
                Agl.d("AdInnerService.loadThirdAd: 加载失败 ref:%s; errMsg: %s", ref, throwable == null ? null : throwable.getMessage());
                AdEventDelegate.logAdCache(loadStart,
                        config.group, config.type, config.platform,
                        config.placementId, false, null,
                        throwable == null ? null : throwable.getMessage()
                );
                adManagerService.destroy(ref);
                UIHandler.INSTANCE.postDelay(() -> {
                    ResolvedAdConfig newConfig = findNextItem(thirdAdConfigs, config);
                    loadThirdAd(newConfig, loadStart, retry - 1);
                }, RETRY_DELAY_MS);
            }
        });
    }

    /**
     * Clears the failure count and refills the pool only when some third-party config is HUAWEI.
     * It is called after every successful show.
     */
    private void resetFailuresAndPreload() {
        for (ResolvedAdConfig config : thirdAdConfigs) {
            if (!HUAWEI.equals(config.platform)) continue;
            failedThirdAds = 0;
            preloadThirdAd();
            break;
        }
    }
    
    /**
     * Pushes the current status to the new monitor at once, so it does not have to wait for the
     * next change.
     */
    public Action0 registerStatusListener(Action1<Map<String, Integer>> monitor) {
        Agl.d("AdInnerService.registerStatusListener");
        statusListener = monitor;
        callbackStatus();
        // The returned action clears whatever listener is set when it runs, even if a newer one
        // has replaced this monitor.
        return () -> clearStatusListener();
    }
    
    private void clearStatusListener() {
        statusListener = null;
    }
    
    public ITask<String> show() {
        Agl.d("AdInnerService.show: cachedAds.size() = " + cachedAds.size() + ", count = " + count);
        // The returned tasks fail through their await callbacks rather than by throwing: 813001
        // for an empty cache, 899001 for a show already in progress, and 813002 when no cached
        // tuple matches a config.
        if (cachedAds.size() == 0) {
            AdEventDelegate.logAdNoCached(count);
            return AdGroupService::notReadyError;
        }
        if (pendingShow != null && !pendingShow.getItem2().trim().isEmpty()) {
            return this::playbackConflictError;
        }
        // The candidate order is every third-party config in list order, then the PRIVENIX configs
        // in random order. The first cached tuple whose config is the same instance wins.
        List<ResolvedAdConfig> configs = new ArrayList<>(dcAdConfigs);
        Collections.shuffle(configs);
        configs.addAll(0, thirdAdConfigs);
        for (ResolvedAdConfig adConfig : configs) {
            for (Tuple3<ResolvedAdConfig,String,Long> cached : cachedAds) {
                IAdManagerService manager = platformServices.get(adConfig.platform);
                if (manager == null || cached.getItem1() != adConfig) continue;
                boolean isThird = !PRIVENIX.equals(adConfig.platform);
                // Held in an AtomicLong so the lambdas share the show start time that showTask
                // resets.
                AtomicLong ts = new AtomicLong(System.currentTimeMillis());

                // On success the task yields the platform name of the ad that was shown.
                return Tasker.empty().taskMap((o) ->
                    showTask(cached, ts, adConfig, manager, o)
                ).map((Func1<String, AngryVoid>) (output) ->
                    onShowSuccess(ts, adConfig, cached, isThird, manager, output)
                ).doOnError((exception) ->
                    onShowFailure(ts, adConfig, cached, isThird, manager, exception)
                ).toTask();
            }
        }
        AdEventDelegate.logAdNoCached(count);
        return AdGroupService::noMatchingVersionError;
    }
    private static void notReadyError(IAwait awaiter) {
        awaiter.onError(IAdManagerService.AdExFactory.AD_NOT_READY.create(null, 813001, "本地不存在缓存的广告"));
    }
    private void playbackConflictError(IAwait awaiter) {
        awaiter.onError(IAdManagerService.AdExFactory.AD_PLAYBACK_FAILED.create(null, 899001, "正在播放其他广告: '" + pendingShow.getItem2() + "'"));
    }
    private ITask<AngryVoid> showTask(Tuple3 p, AtomicLong ts, ResolvedAdConfig adConfig, IAdManagerService manager, Object o) {
        // Set before manager.show, so a concurrent show() or expiry pass already sees this ad as
        // playing.
        pendingShow = p;
        ts.set(System.currentTimeMillis());
        AdEventDelegate.logAdShowStart(ts.get(), count, adConfig.group, adConfig.type,
                adConfig.platform, adConfig.placementId, (String) p.getItem2()
        );
        return manager.show((String) p.getItem2());
    }
    private String onShowSuccess(AtomicLong ts, ResolvedAdConfig adConfig, Tuple3 p, boolean isThird,
        IAdManagerService manager, AngryVoid output
    ) {
        pendingShow = null;
        // Only a successful show lowers the target. A failed show leaves count unchanged.
        count--;
        AdEventDelegate.logAdShowResult(ts.get(), count, adConfig.group, adConfig.type,
                adConfig.platform, adConfig.placementId, (String) p.getItem2(), true, null
        );
        resetFailuresAndPreload();
        // Only third-party ads are destroyed and removed here, after which a replacement is
        // loaded, an immediate expiry pass runs and the status is reported. The remove() guard
        // keeps currentThirdAds from dropping twice if the expiry check already removed the tuple.
        if (isThird) {
            Agl.d("AdInnerService.show 展示第三方广告成功 开始销毁广告");
            manager.destroy((String) p.getItem2());
            if (cachedAds.remove(p)) currentThirdAds--;
            preloadThirdAd();
            expireCheckTask.run();
            callbackStatus();
        }
        return adConfig.platform;
    }
    private ITask onShowFailure(AtomicLong ts, ResolvedAdConfig adConfig, Tuple3 p, boolean isThird,
        IAdManagerService manager, Throwable exception
    ) {
        pendingShow = null;
        Agl.d("AdInnerService.show 展示广告失败 errMsg: %s", exception.getMessage());
        AdEventDelegate.logAdShowResult(ts.get(), count, adConfig.group, adConfig.type,
                adConfig.platform, adConfig.placementId, (String) p.getItem2(), false,
                Log.getStackTraceString(exception)
        );
        // A failed third-party ad is discarded and replaced in the same way as a shown one.
        if (isThird) {
            manager.destroy((String) p.getItem2());
            if (cachedAds.remove(p)) currentThirdAds--;
            preloadThirdAd();
            expireCheckTask.run();
            callbackStatus();
        }
        // Passes the original exception on to the caller of show().
        return Tasker.error(exception);
    }
    private static void noMatchingVersionError(IAwait awaiter) {
        awaiter.onError(IAdManagerService.AdExFactory.AD_NOT_READY.create(null, 813002, "不存在与本地缓存广告版位号相匹配的广告"));
    }
    
    /**
     * Counts cached tuples per platform. For example, two cached ads of one platform and one of
     * another give a map with the values 2 and 1.
     */
    private void callbackStatus() {
        Agl.d("AdInnerService.callbackStatus: cachedAds.size() = " + cachedAds.size() + ", count = " + count + ", currentThirdAds = " + currentThirdAds);
        synchronized (cachedAds) {
            Map<String, Integer> status = new HashMap<>();
            for (Tuple3<ResolvedAdConfig, String, Long> cachedAd : cachedAds) {
                String platform = cachedAd.getItem1().platform;
                Integer integer = status.get(platform);
                status.put(platform, integer == null ? 1 : integer + 1);
            }
            Agl.dLazy(() -> "AdInnerService.callbackStatus: status = " + JSON.toJSONString(status));
            AdEventDelegate.logAdChangeStatus(status);
            // Read into a local once, so a concurrent clearStatusListener cannot null the listener
            // between the check and the call.
            Action1<Map<String, Integer>> monitor = statusListener;
            if (monitor != null) monitor.call(status);
        }
    }
    
    
    /**
     * Forwards the event to every registered service, PRIVENIX included.
     */
    public void setEvent(String key, Map<String, Object> extend) {
        for (IAdManagerService adManagerService : platformServices.values()) {
            adManagerService.setEvent(key, extend);
        }
    }
}
