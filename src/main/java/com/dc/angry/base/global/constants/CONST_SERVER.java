/*
 * Groups server-facing constants into nested interfaces: integer payment result codes, string ids
 * for social platforms and distribution channels, HTTP header names used on gateway requests, and
 * gateway service names and request paths. Every member is implicitly public static final, and
 * these primitive and String constants are inlined into callers at compile time, so changing a
 * value needs those callers recompiled.
 */
package com.dc.angry.base.global.constants;

/**
 * Description: 服务器常量
 */

public interface CONST_SERVER {

    /**
     * Payment-related integer codes; each value must stay distinct, since a caller comparing codes
     * cannot tell two equal constants apart.
     */
    interface code {
        int PAY_ITEM_ABNORMAL = 2015;
        int PAY_SYNC_RETRY = 2016;
        int PAY_ORDER_PENDING = 2025;
    }

    /**
     * String ids keyed by social account platform. The values are not in declaration order
     * (tanwan, taptap and naver sit among higher numbers) and some numbers are skipped, so check
     * the whole list for clashes before adding one. A platform's id here differs from its id in
     * channeTypeId; for example, facebook is "101" here and "501" there.
     */
    interface socialTypeId {
        String facebook = "101";
        String twitter = "102";
        String vkontakte = "103";
        String gamecenter = "104";
        String google = "105";
        String huawei = "106";
        String lenovo = "107";
        String downjoy = "108";
        String oppo = "109";
        String xiaomi = "110";
        String samsung = "111";
        String baidu = "112";
        String meitu = "114";
        String meizu = "115";
        String tencent = "116";
        String kuaikan = "117";
        String xiaomi_oversea = "118";
        String _360 = "119";
        String uc = "120";
        String ap = "121";
        String aliyun = "128";
        String bytedance = "130";
        String wechat = "132";
        String razer = "133";
        String cmge = "134";
        String soha = "135";
        String huawei_oversea = "136";
        String migu = "145";
        String cmge_union = "147";
        String google_pgs = "149";
        String qq = "152";
        String honor_overseas = "155";
        String bilibili = "157";
        String tanwan = "143";
        String d4399 = "162";
        String ly233 = "164";
        String taptap = "159";
        String naver = "131";
        String xinrong = "144";
        String douyin = "175";
    }

    /**
     * String ids per distribution channel. Every entry except privenix lies in the 500s. The order
     * is not numeric: samsung "525" comes before baidu "523", and honor_china "549" comes before
     * bilibili "539". Check every value before picking a new one. Some channels here, such as
     * vivo, nowgg and hykb, have no social id, while gamecenter, razer and google_pgs appear only
     * as social ids.
     */
    interface channeTypeId {
        String privenix = "100";
        String facebook = "501";
        String xiaomi = "502";
        String soha = "503";
        String cmge = "504";
        String bytedance = "505";
        String lenovo = "506";
        String vivo = "507";
        String huawei = "508";
        String xiaomi_oversea = "509";
        String oppo = "510";
        String meizu = "511";
        String meitu = "512";
        String _360 = "513";
        String vkontakte = "514";
        String kuaikan = "515";
        String google = "516";
        String uc = "517";
        String huawei_oversea = "518";
        String tencent = "519";
        String twitter = "520";
        String samsung = "525";
        String baidu = "523";
        String tanwan = "529";
        String xinrong = "530";
        String migu = "531";
        String cmge_union = "532";
        String qq = "534";
        String wechat = "535";
        String nowgg = "537";
        String honor_overseas = "538";
        String honor_china = "549";
        String bilibili = "539";
        String taptap = "540";
        String d4399 = "542";
        String ly233 = "544";
        String hykb = "551";
        String douyin = "552";
    }

    /* -------------- 网关 -------------- */
    interface gwHeader {
        // region id
        String GW_REGION_ID = "Logical-Region-Id";
        /**
         * Carries a region id like GW_REGION_ID but under a separate header name, so the two are
         * read and written independently.
         */
        String GW_SDK_REGION_ID = "Gw-SDK-Logical-Region-Id";

        // sdk设备id
        String SDK_DEVICE_ID = "sdk-device-id";
        // 网关地址
        String SDK_GATEWAY_ADDR = "sdk-gateway-addr";

        // signed用户token
        String GW_TOKEN = "Gw-Token";
        /**
         * Standard HTTP Authorization header name, kept beside GW_TOKEN so both token carriers are
         * defined in one place.
         */
        String AUTHORIZATION = "Authorization";

        /**
         * Header names here mix casing styles (compare "sdk-device-id"). HTTP treats field names
         * case-insensitively, so the spelling only matters where code compares these strings
         * directly.
         */
        String SDK_OS_TYPE = "SDK-OS-TYPE";
        // sdk开发包版本
        String SDK_BZS_VERSION = "SDK-Version";

        //用户中心版本
        String API_USER_CENTER_VERSION = "Api-Gateway-Path";

        /***
         * http 请求 会附加上 请求的 path
         */
        String GW_HTTP_PATH = "Http-Path";

        // 消息压缩方式
        String GW_COMPRESS_TYPE = "Gw-Compress-Type";

        // 游戏id
        String GW_GAME_ID = "Game-Id";

        // 是否仅支持单向至游戏的消息
        String GW_ONE_WAY = "Gw-Oneway";

        // sdk头数据定义

        // 消息编码(自定义键值对)
        String GW_INFO = "Gw-Info";
        /***
         * 请求时间戳
         */
        String GW_REQUEST_TS = "X-Request-Ts";

        // 扩展字段(自定义键值对)
        String GW_STORAGE = "Gw-Storage";
        // 应用ID
        String GW_APP_ID = "App-Id";
        // 应用key
        String GW_APP_KEY = "App-Key";
        // SDK请求加密公钥
        String GW_C_PUB = "Gw-Cpub";
        // 服务端公钥
        String GW_S_PUB = "Gw-Spub";
        // 网关密钥
        String GW_KEY = "Gw-Key";
        // SDK侧随机参数
        String GW_NONCE = "Gw-Nonce";
        // gzip接收
        String GW_ACCEPT_COMPRESS_TYPE = "Gw-Accept-Compress-Type";
        // 消息类型
        String GW_DATA_HANDLE_TYPE = "Gw-Datahandle-Type";

        // header 加入 客户端发送时间
        String Client_Req_Time = "Client-Req-Time";
        String GW_PLUGIN = "Gw-Plugin";
        String EVENT_PAYLOAD = "Event-Payload";
        // 获取真实客户端ip
        String GW_CLIENT_IP = "Client-Ip";
        // 错误码 字段 Gw-Code
        String GW_CODE = "Gw-Code";
        // Heartbeat Cookie 跟随http request
        String GW_HEARTBEAT = "Gw-Heartbeat";
        // 加入商户号
        String GW_RETAIL_ID = "Retail-Id";
        // 链路追踪id
        String GW_TRACE_ID = "Trace-Id";
    }

    /**
     * Gateway routing strings. Most S_ constants are a single service name, while most H_
     * constants take a "service/Method" form. A few H_ values, such as "GetAppKeyInfo" and "sync",
     * have no slash, and some start with "/". Several services have a _TRAEFIK twin that respells
     * the name with underscores.
     */
    interface gwPath {
        //地区路由
        String H_PATH_GET_ROUTE_BOTH = "GetAppKeyInfo";                           // UDP+TCP
        String H_PATH_GET_ROUTE_TCP_ONLY = "GetRegionRoute";                      // tcp only
        /**
         * The numbered route variants use the "service/Method" form, while the two lines above are
         * bare method names.
         */
        String H_PATH_GET_ROUTE_BOTH_1 = "guide/GetGuideAndRegion";               // UDP+TCP
        String H_PATH_GET_ROUTE_BOTH_2 = "approuter/GetRegionRouterByAppKey";     // UDP+TCP

        //老pcenter health check
        String S_HTTP_PATH_HEALTH_CHECK = "ping";
        String S_PATH_OLD_PCENTER = "transcenter";

        //  usercenter V4  Gw-Path
        String S_PATH_UCENTER_V4 = "usercenter-v4";
        /**
         * Same service as S_PATH_UCENTER_V4 in the underscore spelling used by the _TRAEFIK
         * constants.
         */
        String S_PATH_UCENTER_TRAEFIK_V4 = "user_center_v4";
        /**
         * The V4 login calls below, and SendRetailAuth, all share the "usercenter/client/" prefix.
         */
        String H_PATH_LOGINV4_GET_BIND_LIST = "usercenter/client/SocialListThirdAccount";
        String H_PATH_LOGINV4_CHANNEL = "usercenter/client/ThirdLogin";
        String H_PATH_LOGINV4_DEVICE = "usercenter/client/LoginDevice";
        String H_PATH_LOGINV4_SOCIAL = "usercenter/client/SocialLogin";
        String H_PATH_LOGINV4_QUICK_LOGIN = "usercenter/client/FastLogin";
        String H_PATH_LOGINV4_BIND = "usercenter/client/SocialBind";
        String H_PATH_SEND_DETAIL_AUTH = "usercenter/client/SendRetailAuth";

        //  usercenter   Gw-Path
        String S_PATH_UCENTER = "usercenter";


        /***
         * 短连接 - 设备信息push
         */
        String S_PATH_DEVICE_PUSH = "devicepush";
        String S_PATH_DEVICE_PUSH_TRAEFIK = "device_push";
        /**
         * Equals S_PATH_DEVICE_PUSH_TRAEFIK with a leading slash added, unlike the device push
         * path on the next line.
         */
        String H_PATH_DEVICE_PUSH = "/device_push";
        String H_PATH_DEVICE_PUSH_2 = "token/SaveToken";
        /***
         * 翻译服务
         */
        String S_PATH_TRANSLATION = "translation";
        /***
         * 翻译服务
         * Gw-Path: translation/ProxyTrans
         */
        String H_PATH_PROXYTRANS = "translation/ProxyTrans";
        /***
         * 建单服务
         * Gw-Path: order/CreateOrder|QueryOrder|QueryOrderStatusSpOrderId
         */
        String S_PATH_TRANSLATION_GATWAY = "translation";
        /**
         * S_PATH_TRANSLATION_GATWAY holds the same string as S_PATH_TRANSLATION. The three order
         * paths share the "order/" prefix.
         */
        String H_PATH_CREATE_ORDER = "order/CreateOrder";
        String H_PATH_QUERY_ORDER = "order/QueryOrder";
        String H_PATH_QUERY_ORDER_SP = "order/QueryOrderStatusSpOrderId";
        /***
         * 开服同步
         * Gw-Path: sync
         */
        String H_PATH_OLD_PCENTER_ORDER = "sync";
        /***
         * 开服同步
         * Gw-Path: sync/SyncTest|Tencent|MyCard|HuaWei|Flexion|Bazaar|SyncGoogle|nowgg
         */
        String H_PATH_SYNC_ONESTORE = "sync/OneStoreSdk";
        String H_PATH_SYNC_GOOGLE = "sync/SyncGoogle";
        String H_PATH_SYNC_TEST = "sync/SyncTest";
        String H_PATH_SYNC_TENCENT = "sync/Tencent";
        String H_PATH_SYNC_MYCARD = "sync/MyCard";
        String H_PATH_SYNC_HUAWEI = "sync/HuaWei";
        String H_PATH_SYNC_FLEXION = "sync/Flexion";
        String H_PATH_SYNC_BAZAAR = "sync/Bazaar";
        String H_PATH_SYNC_NOWGG = "sync/nowgg";
        String H_PATH_UPDATE_ORDER = "sync/UpdateSp";
        String H_PATH_SYNC_VERSION = "sync/SyncVersionReview";
        String H_PATH_SYNC_SAMSUNG_ORIN = "sync/SamsungOrin";
        /**
         * H_PATH_SYNC_HONOR and H_PATH_SYNC_HONOR_CHINA hold the same string, so both Honor
         * constants resolve to one path. Like the next three values, it starts with "/", while the
         * sync paths above do not.
         */
        String H_PATH_SYNC_HONOR="/sync/Honor";
        String H_PATH_SYNC_XIAOMI_BILLING = "/sync/SyncXiaoMiOverseas";
        String H_PATH_SYNC_HONOR_CHINA = "/sync/Honor";
        /**
         * Amazon validation is the only entry in this group outside the "sync" prefix, under
         * "/sdk/order/validate/".
         */
        String H_PATH_SYNC_AMAZON = "/sdk/order/validate/amazon";

        //--服务路由
        String S_PATH_APP_ROUTE = "approute";
        /**
         * Second route service name next to "approute", in the underscore spelling.
         */
        String S_PATH_APP_ROUTE_1 = "region_router";

        /***
         * adtrace
         */
        String S_PATH_ADTRACE = "adtrace.v2";
        /***
         * 健康检查
         */
        String S_PATH_HEALTH_CHECK = "healthcheck";

        /**
         * 防沉迷
         */
        String S_PATH_ANTI_ADDICTION = "anti-addiction";
        /**
         * Underscore spelling of S_PATH_ANTI_ADDICTION.
         */
        String S_PATH_ANTI_ADDICTION_TRAEFIK = "anti_addiction";

        /***
         * 第三方平台票据
         */
        String S_PATH_THIRD_PART_TOKEN = "thirdpartcenterToken";

        String S_PATH_3PART_CENTER = "thirdpartcenter";
        /**
         * Unlike the other _TRAEFIK twins, this value is a different name rather than a respelling
         * of "thirdpartcenter".
         */
        String S_PATH_3PART_CENTER_TRAEFIK = "third_part_service";

        /**
         * Err 代理
         */
        String S_PATH_ERR_AGENT = "sdkerr";


    }
    /* -------------- 网关 -------------- */

}
