/*
 * Implements the customer-service interface on top of the Unicorn SDK. onServiceLoad keeps the
 * Config. onServiceStart subscribes to application creation, where it configures the SDK through
 * options() and parses an asset into config_qiyu, and to protocol agreement, where it initialises
 * the SDK. showCustomer works out the language and country, builds a user-info payload and a
 * ConsultSource, sets the user info, and opens the service activity from the callback. For failure
 * codes other than 701 it tries once more with null user info. Unread counts are either read
 * directly or forwarded from a single SDK listener to the most recently registered action.
 */
package com.dc.angry.plugin_servant_qiyu;

import android.content.pm.ActivityInfo;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.annotation.JSONCreator;
import com.alibaba.fastjson.annotation.JSONField;
import com.dc.angry.abstraction.impl.log.AKLogger;
import com.dc.angry.api.service.IServiceLifecycle;
import com.dc.angry.api.service.external.ICustomerService;
import com.dc.angry.api.service.external.IDeviceService;
import com.dc.angry.api.service.internal.IAndroidService;
import com.dc.angry.api.service.internal.IPackageInnerService;
import com.dc.angry.base.apt.ano.ServiceProvider;
import com.dc.angry.base.arch.action.Action1;
import com.dc.angry.base.task.ITask;
import com.dc.angry.base.task.Tasker;
import com.dc.angry.utils.common.DeviceUtil;
import com.qiyukf.nimlib.sdk.RequestCallback;
import com.qiyukf.nimlib.sdk.StatusBarNotificationConfig;
import com.qiyukf.unicorn.api.ConsultSource;
import com.qiyukf.unicorn.api.UICustomization;
import com.qiyukf.unicorn.api.Unicorn;
import com.qiyukf.unicorn.api.YSFOptions;
import com.qiyukf.unicorn.api.YSFUserInfo;
import com.qiyukf.unicorn.api.event.SDKEvents;

import java.util.HashMap;
import java.util.Map;

@ServiceProvider(ICustomerService.class)
class QiyuCustomerService implements IServiceLifecycle<QiyuCustomerService.Config>, ICustomerService {

    /**
     * Holds the parsed asset that showCustomer queries by language key. It stays null until the
     * application-create subscription runs, and showCustomer calls getString on it without a
     * check.
     */
    JSONObject config_qiyu;
    private QiyuCustomerService.Config config;

    IAndroidService androidService;
    IDeviceService deviceService;
    IPackageInnerService mPackageInnerService;

    @Override
    public void onServiceLoad(QiyuCustomerService.Config config) {
        this.config = config;
    }

    /**
     * Builds a new options object on each call. A templateId of 0 leaves the SDK's own template
     * setting untouched.
     */
    private YSFOptions options() {
        YSFOptions options = new YSFOptions();
        options.statusBarNotificationConfig = new StatusBarNotificationConfig();
        options.uiCustomization = new UICustomization();
        options.uiCustomization.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_USER;//屏幕的方向
        if (config.templateId != 0) {
            options.templateId = config.templateId;
        }
        //权限申请事件使用自定义弹窗处理
        options.sdkEvents = new SDKEvents();
        // A new PermissionEventHandler, bound to the application context, is created for each
        // event of type 5; every other event type gets null from this factory.
        options.sdkEvents.eventProcessFactory = s -> {
            if (s == 5) {
                return new PermissionEventHandler(androidService.getApplication());
            }
            return null;
        };

        return options;
    }

    @Override
    public void onServiceStart() {
        // Both subscriptions are registered here, but their bodies only run when the lifecycle
        // events fire. SDK configuration and asset loading happen on application creation, while
        // initSdk waits for protocol agreement.
        androidService.getLifeCycle().getOnApplicationCreate().subscribe(() -> {
            Unicorn.config(androidService.getApplication(), config.appKey, options(), new GoogleReviewService(androidService.getApplication()));
            config_qiyu = JSONObject.parseObject(DeviceUtil.readAssets(androidService.getApplication(),"qiyu_config.json"));
        });
        androidService.getLifeCycle().getOnAgreeProtocol().subscribe(v -> {
            Unicorn.initSdk();
        });
    }

    static class Config {
        private final String appKey;
        private final int templateId;
        private final int robotId;
        private final int groupId;

        @JSONCreator
        Config(@JSONField(name = "appKey") String appKey,
               @JSONField(name = "templateId") int templateId,
               @JSONField(name = "robotId") int robotId,
               @JSONField(name = "groupId") int groupId) {
            this.appKey = appKey;
            this.templateId = templateId;
            this.robotId = robotId;
            this.groupId = groupId;
        }

    }

    /**
     * The value is written inside the synchronized register method but read by the SDK listener
     * without a lock, so volatile makes a newly registered listener visible to that reader.
     */
    volatile Action1<Integer> action;
    /**
     * Only read and written inside the synchronized registerUnreadCountListener.
     */
    private boolean unreadCountRegistered;

    @Override
    public void onServiceUnload() {

    }

    @Override
    public void showCustomer(CustomerInfo customerInfo, Map<String, Object> extra) {

        // Null arguments are replaced with empty objects, so the later field reads and
        // extra.toString() do not throw.
        if (customerInfo == null) {
            customerInfo = new CustomerInfo();
        }
        if (extra == null) {
            extra = new HashMap<>();
        }
        // Captured as final so both SDK callbacks can pass the same title to openServiceActivity.
        final String title = customerInfo.title;
        //如果传入为空，也使用引擎默认的语种进行匹配
        if (TextUtils.isEmpty(customerInfo.language)) {
            customerInfo.language = mPackageInnerService.getEngineLanguage();
        }
        // If the asset has no entry for this language key, language falls back to the device
        // language code.
        String language = config_qiyu.getString(customerInfo.language);
        String countryCode ;
        if (TextUtils.isEmpty(language)) {
            language = deviceService.getDeviceLanguageCode();
        }
        // The country always starts as the device country, and zh codes then override both values.
        // For example, "zh-TW" gives TW/zh, "zh-HK" contains zh and so gives CN/zh, and "en" keeps
        // the asset or device language with the device country.
        countryCode = deviceService.getDeviceCountryCode();
        if ("zh-cn".equalsIgnoreCase(customerInfo.language)){
            countryCode = "CN";
            language = "zh";
        } else if ("zh-tw".equalsIgnoreCase(customerInfo.language)){
            countryCode = "TW";
            language = "zh";
        } else  if (customerInfo.language.toLowerCase().contains("zh")){
            countryCode = "CN";
            language = "zh";
        }

        Unicorn.setLocalLanguage(language,countryCode);

        YSFUserInfo userInfo = new YSFUserInfo();
        // The user id prefers the caller's uid, then the device id; if both are empty, userId is
        // left unset.
        if (!TextUtils.isEmpty(customerInfo.uid)){
            userInfo.userId = customerInfo.uid;
        } else if(!TextUtils.isEmpty(deviceService.getDcDeviceId())){
            userInfo.userId = deviceService.getDcDeviceId();
        }
        // Each value passes through jsonEscape, so quotes or backslashes in role or server names
        // keep the array valid JSON, and null fields appear as the text "null". real_name repeats
        // roleName, and the mobile and email entries only mark those fields as hidden.
        userInfo.data = "[{\"key\":\"real_name\", \"value\":\"" + jsonEscape(customerInfo.roleName) + "\"}," +
                "{\"key\":\"mobile_phone\", \"hidden\":true}," +
                "{\"key\":\"email\", \"hidden\":true}," +
                "{\"index\":0, \"key\":\"roleName\", \"label\":\"角色名\", \"value\":\"" + jsonEscape(customerInfo.roleName) + "\"}," +
                "{\"index\":1, \"key\":\"roleId\", \"label\":\"角色ID\", \"value\":\"" + jsonEscape(customerInfo.roleId) + "\"}," +
                "{\"index\":2, \"key\":\"serverId\", \"label\":\"服务器ID\", \"value\":\"" + jsonEscape(customerInfo.serverId) + "\"}," +
                "{\"index\":3, \"key\":\"serverName\", \"label\":\"服务器名称\", \"value\":\"" + jsonEscape(customerInfo.serverName) + "\"}," +
                "{\"index\":4, \"key\":\"showId\", \"label\":\"展示ID\", \"value\":\"" + jsonEscape(customerInfo.showId) + "\"}," +
                "{\"index\":5, \"key\":\"vip\", \"label\":\"VIP等级\", \"value\":\"" + jsonEscape(customerInfo.vip) + "\"}," +
                "{\"index\":6, \"key\":\"uid\", \"label\":\"UID\", \"value\":\"" + jsonEscape(customerInfo.uid) + "\"}," +
                "{\"index\":7, \"key\":\"recharge\", \"label\":\"充值金额\", \"value\":\"" + jsonEscape(customerInfo.recharge) + "\"}," +
                "{\"index\":8, \"key\":\"deviceId\", \"label\":\"设备号\", \"value\":\"" + jsonEscape(deviceService.getDcDeviceId()) + "\"}," +
                "{\"index\":9, \"key\":\"extra\", \"label\":\"额外字段\", \"value\":\"" + jsonEscape(extra.toString()) + "\"}" +
                "]";
        // A null or non-numeric vip makes parseInt throw, which leaves vipLevel at 0. For example,
        // "12" gives 12, while "V3" gives 0.
        int vipLevel = 0;
        try {
            vipLevel = Integer.parseInt(customerInfo.vip);
        }  catch (Exception e){
            e.printStackTrace();
        }
        ConsultSource source = new ConsultSource("", title, "");
        source.vipLevel = vipLevel;
        // Robot-first routing is turned on only when a robot id is configured.
        if (config.robotId != 0) {
            source.robotFirst = true;
            source.robotId = config.robotId;
        }

        if (config.groupId != 0) {
            source.groupId = config.groupId;
        }

        // The log event records the customer info and the robot and group ids exactly as they were
        // placed on source.
        JSONObject o = new JSONObject();
        o.put("customerInfo",customerInfo);
        o.put("robotId",source.robotId);
        o.put("groupId",source.groupId);
        AKLogger.event("android_customer", "customer_qy_info", o);
        // Used only for the second setUserInfo call, the one with null user info. Both success and
        // failure open the service activity, and number_fail 2 marks the failure log as coming
        // from that second attempt.
        RequestCallback callback = new RequestCallback<Void>() {
            @Override
            public void onSuccess(Void param) {
                Unicorn.openServiceActivity(androidService.getActivity(),title, source);
            }

            @Override
            public void onFailed(int code) {
                Log.d("dcsdk", "qy setUserInfo null onFailed code: " + code);
                JSONObject o = new JSONObject();
                o.put("error_code", code);
                o.put("number_fail", 2);
                AKLogger.event("android_customer", "customer_qy_set_userinfo_fail",o);
                Unicorn.openServiceActivity(androidService.getActivity(),title, source);
            }

            @Override
            public void onException(Throwable exception) {
                Log.d("dcsdk", "qy setUserInfo onException");
            }
        };
        Unicorn.setUserInfo(userInfo, new RequestCallback<Void>() {
            @Override
            public void onSuccess(Void param) {
                Unicorn.openServiceActivity(androidService.getActivity(),title, source);
            }

            @Override
            public void onFailed(int code) {
                Log.d("dcsdk", "qy setUserInfo onFailed code: "+code);
                JSONObject o = new JSONObject();
                o.put("error_code", code);
                AKLogger.event("android_customer", "customer_qy_set_userinfo_fail",o);
                // Failure code 701 opens the service activity right away; any other code tries
                // again with null user info through the callback above.
                if (code == 701) {
                    Unicorn.openServiceActivity(androidService.getActivity(), title, source);
                } else {
                    Unicorn.setUserInfo(null, callback);
                }
            }

            @Override
            public void onException(Throwable exception) {
                Log.d("dcsdk", "qy setUserInfo onException");
            }
        });
    }

    //转义拼入 JSON 字符串值中的反斜杠和引号
    private static String jsonEscape(Object value) {
        // String.valueOf turns null into "null". Backslashes are replaced before quotes so that
        // the backslashes added for quotes are not doubled again; for example, a"b\ becomes
        // a\"b\\.
        return String.valueOf(value).replace("\\", "\\\\").replace("\"", "\\\"");
    }

    @Override
    public ITask<Integer> getUnreadMsgCount(CustomerInfo customerInfo) {

        // Wraps the SDK's current unread count in an already-successful task; customerInfo is not
        // used.
        return Tasker.success(Unicorn.getUnreadCount());
    }

    @Override
    public boolean isWindowShowing() {
        return false;
    }

    /**
     * Each call replaces the forwarding target. The SDK listener reads action on every change, so
     * a newly registered listener takes effect without adding another SDK listener.
     */
    @Override
    public synchronized void registerUnreadCountListener(Action1<Integer> listener) {
        action = listener;
        // 只向七鱼登记一次，之后的登记只替换转发目标（否则每次登记多转发一遍）
        if (unreadCountRegistered) {
            return;
        }
        unreadCountRegistered = true;
        Unicorn.addUnreadCountChangeListener(i -> {
            Action1<Integer> current = action;
            // Passing a null listener sets action to null, which this check turns into skipping
            // the forwarding.
            if (current != null) {
                current.call(i);
            }

        }, true);

    }
}
