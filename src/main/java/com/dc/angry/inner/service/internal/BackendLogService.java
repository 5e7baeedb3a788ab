/*
 * Collects Java crash, native crash and ANR reports through xCrash once the agree-protocol event
 * fires, and forwards them, along with network and interaction records, to AKLogger as JSON
 * objects. Each crash or ANR tombstone file is read as text, stamped with client and SDK versions
 * from the injected services, sent and then deleted. Tombstones left over from earlier runs are
 * resent on a background thread after xCrash starts. Crash text also gets output from the
 * registered extra-stack callbacks, and the registered crash callbacks run after each crash sent
 * from a tombstone.
 */
package com.dc.angry.inner.service.internal;

import android.os.SystemClock;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.FileIOUtils;
import com.dc.angry.abstraction.impl.log.AKLogger;
import com.dc.angry.api.bean.log.AnrLogInfo;
import com.dc.angry.api.bean.log.CrashLogInfo;
import com.dc.angry.api.bean.log.InteractionLogInfo;
import com.dc.angry.api.bean.log.NetworkContextLogInfo;
import com.dc.angry.api.bean.log.NetworkLogInfo;
import com.dc.angry.api.interfaces.log.INetworkLogDetector;
import com.dc.angry.api.service.IServiceLifecycle;
import com.dc.angry.api.service.external.IDeviceService;
import com.dc.angry.api.service.external.IPackageService;
import com.dc.angry.api.service.internal.IAndroidService;
import com.dc.angry.api.service.internal.IBackendLogService;
import com.dc.angry.base.apt.ano.ServiceProvider;
import com.dc.angry.base.arch.action.Action0;
import com.dc.angry.base.arch.func.Func0;
import com.dc.angry.inner.logging.NetworkLogDetectorImpl;
import com.dc.angry.utils.common.CachePathUtils;
import com.dc.angry.utils.common.UIHandler;

import java.io.File;
import java.util.HashSet;
import java.util.Set;

import xcrash.TombstoneManager;
import xcrash.XCrash;

@ServiceProvider(IBackendLogService.class)
public class BackendLogService implements IServiceLifecycle<Object>, IBackendLogService {

    /**
     * These three services are never assigned in this class. mAndroidService is dereferenced in
     * onServiceStart, and the other two are read whenever a tombstone is sent, so all three must
     * be filled in before those run.
     */
    IAndroidService mAndroidService;
    IDeviceService mDeviceService;
    IPackageService mPackageService;

    /**
     * Because these are sets, registering the same instance twice still runs it only once. HashSet
     * iteration order is unspecified, so callbacks run in no fixed order.
     */
    private final Set<Action0> crashCallbackList = new HashSet<>();
    private final Set<Func0<String>> extraStackList = new HashSet<>();

    /**
     * Created eagerly and returned as-is by getNetworkDetector, so every caller shares this one
     * detector.
     */
    private final INetworkLogDetector mNetworkLogDetector = new NetworkLogDetectorImpl();

    @Override
    public void onServiceLoad(Object context) {

    }

    @Override
    public void onServiceUnload() {

    }

    @Override
    public void onServiceStart() {
        // xCrash is not initialised until this event emits, so crashes that happen before then are
        // not captured.
        mAndroidService.getLifeCycle().getOnAgreeProtocol().subscribe(v -> {
            //初始化参数
            XCrash.InitParameters parameters = new XCrash.InitParameters();
            //设置自定义版本号
            parameters.setAppVersion("3.2.8-rc.196");
            parameters.setLogDir(CachePathUtils.getLogDirPath());
            //limit the maximum logcat lines to collect.
            parameters.setJavaLogcatMainLines(200);
            parameters.setJavaDumpFds(false);
            parameters.setJavaDumpNetworkInfo(false);
            parameters.setJavaDumpAllThreads(false);
            // xCrash passes the tombstone path after a Java crash. The emergency argument is
            // ignored.
            parameters.setJavaCallback((String logPath, String emergency) -> {
                sendCrashLogFile(logPath, CrashLogInfo.CrashType.java);
            });
            //limit the maximum logcat lines to collect.
            parameters.setNativeLogcatMainLines(200);
            parameters.setNativeDumpElfHash(false);

            parameters.setNativeDumpFds(false);

            parameters.setNativeDumpMap(false);

            parameters.setNativeDumpNetwork(false);
            parameters.setNativeDumpAllThreads(false);
            // The crash-time argument is ignored; only the file contents are reported.
            parameters.setNativeCallback((String logPath, String nativeCrashTime) -> {
                sendCrashLogFile(logPath, CrashLogInfo.CrashType.so);
            });


            //limit the maximum logcat lines to collect.
            parameters.setAnrLogcatMainLines(200);

            parameters.setAnrDumpFds(false);
            parameters.setAnrDumpNetwork(false);
            parameters.setAnrCallback((String logPath, String time) -> {
                sendAnrLogFile(logPath);
            });
            //initialize xcrash
            XCrash.init(mAndroidService.getApplication(), parameters);
            // The resend pass runs off the UI thread because it sleeps. It waits 3 s, then 1 s
            // after each file, plus 1.5 s inside each matching send, so 4 leftover crash files
            // hold this thread for about 3 + 4 × 2.5 = 13 s. The file list is taken before the
            // first wait, so tombstones written during the wait are not included.
            UIHandler.INSTANCE.runOnSubThread(() -> {
                //reissue Java, Native, ANR files
                File[] files = TombstoneManager.getAllTombstones();
                SystemClock.sleep(3000);
                for (File file : files) {
                    if (TombstoneManager.isJavaCrash(file)) {
                        sendCrashLogFile(file, CrashLogInfo.CrashType.java);
                    } else if (TombstoneManager.isNativeCrash(file)) {
                        sendCrashLogFile(file, CrashLogInfo.CrashType.so);
                    } else if (TombstoneManager.isAnr(file)) {
                        sendAnrLogFile(file);
                    }
                    SystemClock.sleep(1000);
                    // Files matching none of the three kinds are deleted only here. For matched
                    // files, this repeats the delete the send method already attempted.
                    TombstoneManager.deleteTombstone(file);
                }

            });

        });



    }

    private void sendCrashLogFile(String logPath, CrashLogInfo.CrashType type) {
        sendCrashLogFile(new File(logPath), type);

    }

    /**
     * Building, sending and deleting all sit inside one catch-all. A failure while reading the
     * file or querying versions skips both the send and the delete, which leaves the tombstone for
     * the next startup resend.
     */
    private void sendCrashLogFile(File file, CrashLogInfo.CrashType crash_type) {
        try {
            CrashLogInfo crashLogInfo = new CrashLogInfo();
            crashLogInfo.crash_type = crash_type;
            crashLogInfo.stack_msg = FileIOUtils.readFile2String(file);

            crashLogInfo.crash_app_version_name = mDeviceService.getClientVersion();
            crashLogInfo.crash_app_version_code = mDeviceService.getClientVersionCode();
            crashLogInfo.crash_sdk_version = mPackageService.getSdkVersion();

            dumpCrash(crashLogInfo);
            noticeCrashCallback();
            SystemClock.sleep(1500);

            TombstoneManager.deleteTombstone(file);
        } catch (Throwable t) {
            t.printStackTrace();
        }

    }

    /**
     * If one callback throws, the loop ends and the rest are skipped. The exception is swallowed.
     */
    private void noticeCrashCallback() {
        try {
            for (Action0 action : crashCallbackList) {
                action.call();
            }
        } catch (Throwable t) {
        }
    }

    private void sendAnrLogFile(String logPath) {
        sendAnrLogFile(new File(logPath));

    }

    /**
     * Follows the same flow as crashes, except ANRs get no extra-stack text and trigger no crash
     * callbacks.
     */
    private void sendAnrLogFile(File file) {
        try {
            AnrLogInfo anrLogInfo = new AnrLogInfo();
            anrLogInfo.stack_msg = FileIOUtils.readFile2String(file);
            anrLogInfo.crash_app_version_name = mDeviceService.getClientVersion();
            anrLogInfo.crash_app_version_code = mDeviceService.getClientVersionCode();
            anrLogInfo.crash_sdk_version = mPackageService.getSdkVersion();

            dumpAnr(anrLogInfo);
            SystemClock.sleep(1500);
            TombstoneManager.deleteTombstone(file);
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    @Override
    public void dumpAnr(AnrLogInfo anrLogInfo) {
        delegateLogToVital("vital_type_anr", "anr", anrLogInfo);
    }

    @Override
    public void dumpCrash(CrashLogInfo crashLogInfo) {
        // This mutates the caller's object. Stack "A" with callbacks returning "B" and "C" becomes
        // "A\nB\nC" or "A\nC\nB", depending on set order. If a callback throws, the text appended
        // so far is kept and the remaining callbacks are skipped.
        StringBuilder builder = new StringBuilder(crashLogInfo.stack_msg);
        try {
            for (Func0<String> callback : extraStackList) {
                builder.append("\n");
                builder.append(callback.call());
            }
        } catch (Throwable t) {
        }
        crashLogInfo.stack_msg = builder.toString();
        // The vital name is the enum constant's name, for example java or so.
        delegateLogToVital("vital_type_crash", crashLogInfo.crash_type.name(), crashLogInfo);
    }

    @Override
    public void dumpNetworkBroken(NetworkLogInfo networkLogInfo) {
        // Network and interaction records go to the event channel under the fixed group
        // "android_old_log", not the vital channel.
        delegateLogToEvent("type_network_broken", networkLogInfo);
    }

    @Override
    public void dumpNetworkContext(NetworkContextLogInfo contextLogInfo) {
        delegateLogToEvent("type_network_context", contextLogInfo);
    }

    @Override
    public void dumpInteraction(InteractionLogInfo interactionLogInfo) {
        delegateLogToEvent("type_interaction", interactionLogInfo);
    }

    @Override
    public INetworkLogDetector getNetworkDetector() {
        return mNetworkLogDetector;
    }

    @Override
    public void registerCrashCallback(Action0 callback) {
        crashCallbackList.add(callback);
    }

    @Override
    public void registerExtraStackCallback(Func0<String> callback) {
        extraStackList.add(callback);
    }


    private void delegateLogToEvent(String type, Object object) {
        // Serialising to a JSON string and parsing it back turns the bean into a generic JSON
        // object holding its serialisable properties, which is the form passed to AKLogger.
        AKLogger.event("android_old_log", type, JSON.parseObject(JSON.toJSONString(object)));
    }

    private void delegateLogToVital(String type, String name, Object object) {
        // Crashes and ANRs use this path, with the type key chosen by the caller.
        AKLogger.vital(type, name, JSON.parseObject(JSON.toJSONString(object)));
    }
}
