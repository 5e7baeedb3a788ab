/*
 * Declares a publish-subscribe hub for notifications: notify carries a sender name, an event key
 * and a JSONObject payload, and observe registers an Action3 listener whose three parameters have
 * those same types in that order. observe returns a String and remove takes a String token to drop
 * a registration. The constants give event keys for anti-addiction, login, region lookup and
 * payment stages, and Sender gives the sender names.
 */
package com.dc.angry.api.service.external;

import com.alibaba.fastjson.JSONObject;
import com.dc.angry.base.arch.action.Action3;

public interface INotifyService {
    String APP_KEY_EVENT = "app_key_event";
    String ANTI_ADDICTION_CONFIRM = "anti_addiction_confirm";
    String ANTI_ADDICTION_TIME = "anti_addiction_time";
    String KEY_ONLINETIME = "online_time";
    String KEY_LEFTTIME = "left_time";
    String SOCIAL_LOGIN_START = "social_login_start";
    String SOCIAL_LOGIN_END = "social_login_end";
    String DEVICE_LOGIN_START = "device_login_start";
    String DEVICE_LOGIN_END = "device_login_end";
    String REGION_GET_START = "region_get_start";
    String REGION_GET_END = "region_get_end";
    String PAY_PURCHASE_CANCEL = "pay_purchase_cancel";
    String PAY_PURCHASE_SUCCESS = "pay_purchase_success";
    String PAY_PURCHASE_FAILED = "pay_purchase_failed";
    String PAY_PURCHASE_START = "pay_purchase_start";
    String PAY_CHECKORDER_SUCCESS = "pay_checkorder_success";
    String PAY_CHECKORDER_FAILED = "pay_checkorder_failed";
    String PAY_CREATEORDER_FAILED = "pay_createorder_failed";
    String PAY_ORDER_UNCONSUMEORDER = "pay_order_unconsumeorder";

    /**
     * Some constant names differ from their values: GOOGLE_PGS is "PGS", WECHAT is "WEIXIN" and
     * LY233 is "233". Compare against the constants rather than spelling out the names.
     */
    interface Sender {
        String LY233 = "233";
        String HUAWEI = "HUAWEI";
        String HUAWEI_HOME = "HUAWEI_HOME";
        String XINRONG = "XINRONG";
        String LENOVO = "LENOVO";
        String MI = "MI";
        String MI_OVERSEA = "MI_OVERSEA";
        String OPPO = "OPPO";
        String VIVO = "VIVO";
        String FLEXION = "FLEXION";
        String ONESTORE = "ONESTORE";
        String DC = "DC";
        String CMGE = "CMGE";
        String CMGE_UNION = "CMGE_UNION";
        String MIGU = "MIGU";
        String DEVICE = "DEVICE";
        String MEIZU = "MEIZU";
        String GOOGLE_PGS = "PGS";
        String TANWAN = "TANWAN";
        String QH360 = "QH360";
        String BAZAAR = "BAZAAR";
        String SAMSUNG = "SAMSUNG";
        String TAPTAP = "TAPTAP";
        String WECHAT = "WEIXIN";
        String MEITU = "MEITU";
        String KUAIKAN = "KUAIKAN";
        String HONOR = "HONOR";
        String QQ = "QQ";
        String BILIBILI = "BILIBILI";
        String NOWGG = "NOWGG";
        String TENCENT = "TENCENT";
        String TOUTIAO = "TOUTIAO";
        String TWITTER = "TWITTER";
        String UC = "UC";
        String VKONTAKTE = "VKONTAKTE";
        String FACEBOOK = "FACEBOOK";
        String GOOGLE = "GOOGLE";
        String DOUYIN = "DOUYIN";
    }

    /**
     * @param listener 包含3个参数,能区分是哪个sender具体实现,数据data（情况复杂,详情看具体实现）
     */
    String observe(Action3<String, String, JSONObject> listener);
    void remove(String token);

    /**
     * Parameters line up by type and order with the listener passed to observe: sender, key, then
     * the JSON data.
     */
    void notify(String sender, String key, JSONObject data);
}
