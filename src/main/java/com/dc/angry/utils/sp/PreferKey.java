/*
 * String constants grouped by module in nested interfaces, so callers name a key as
 * PreferKey.Module.NAME. Interface fields are implicitly public static final, and as compile-time
 * constants their values are copied into the classes that use them, so changing a value needs
 * those classes recompiled.
 */
package com.dc.angry.utils.sp;

public class PreferKey {
    // network 模块键
    public interface Network {


        String REGION_NAME                  = "dcRegionName";               // 游戏区域
        /**
         * Same trailing comment as REGION_NAME but a different string, so the two keys never name
         * the same entry.
         */
        String REGION_INFO_BY_IP            = "dcRegionInfoByIp";                // 游戏区域

        String GAME_REGION_NAME       = "dcGameRegionName";               // 游戏区域变更后最新区域名称
        /**
         * Shares its field name with People.GAME_REGION_ID but not its value ("dcGameRegionId"
         * versus "game_region_id"), so the enclosing interface decides which key is meant.
         */
        String GAME_REGION_ID       = "dcGameRegionId";               // 游戏区域变更后最新区域id

        String CACHE_GATEWAY_INFO           = "cacheGatewayInfo";   // 上次请求网关的信息
        String GETWAY_UUID                  = "getWayUUID";         // 上次请求网关的UUID
    }


    // 日志模块
    public interface Log {
        String LOG_ENV = "log_env";
        String NETWORK_CONTEXT_DATA = "network_context_data";
    }

    // 设备模块
    public interface Device {
        /** 设备IMEI */
        String DEVICE_IMEI = "DCIMEI";

        /** 设备是否是模拟器 (仅限Android) */
        String DEVICE_IS_EMULATOR = "DCIsEmulator";

        /** 设备MacAddress */
        String DEVICE_MAC_ADDRESS = "DCMacAddress";

        /** 设备AndroidId */
        String DEVICE_ANDROID_ID = "DCAndroidId";

        /** 设备ID */
        String DEVICE_ID = "DCDeviceId";

        /** 读取到的DeviceId */
        String DEVICE_ID_FROM_CACHE = "DCDeviceIdFromCache";

        /** 设备ID类型 */
        String DEVICE_ID_TYPE = "DCDeviceIdType";
        /**用户游戏区语言*/
        String DEVICE_ENGINE_LANG = "engineLanguage";
    }



    // 用户模块
    public interface People {
        String LASTED_LOGIN_USER_INFO               = "login_user_info";             // 本地最近登录用户信息
        /**
         * Differs from LASTED_LOGIN_USER_INFO only by the extra prefix in its value; the two are
         * separate keys despite the identical comment.
         */
        String LASTED_LONGE_LOGIN_USER_INFO               = "longe_login_user_info";             // 本地最近登录用户信息
        String LOGIN_TYPE                           = "login_type";                  // 登录类型(用来标示初始化失败时对应的登录类型)
        String TOKEN                                = "local_token";                       // 本地验证成功后的token
        String USER_FAQ_INFO                        = "user_faq_info";
        String GAME_REGION_ID                       = "game_region_id";                       // 游戏区域
        String USER_ROLE_INFO                       = "user_role_info";                       // 游戏角色

        String MIGRATE_USER_FROM_V3 = "migrate_user_from_v3_flag";
    }


    //支付模块
    public interface Pay {
        String PRICE_DIRTY_DATUM                    = "price_dirty_datum";             // 本地离线数据缓存
    }

    // 监控模块
    public interface Monitor{
        String UNSEND_EVENTS                        = "unsend_events";
        String IS_ACTIVITY                          = "isactivity";
        /**
         * The value "timeStamp" does not echo the field name as most others do, so look this key
         * up by field rather than by value.
         */
        String IS_ACTIVITY_TIMESTAMP                = "timeStamp";
        String DEVICE_PUSH_TOKEN                    = "devicePushToken";
        String UNSENT_EVENTS_FLAG                   = "unsent_events_flag";
    }

    //  token模块
    public interface Token{
        String FIREBASE_PUSH_TOKEN                    = "firebase_push_token";
    }


}
