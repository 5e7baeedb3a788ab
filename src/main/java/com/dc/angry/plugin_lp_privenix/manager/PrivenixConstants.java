/*
 * Maps the user centre's social login type ids, kept as strings, to channel names. The map is
 * filled once in the static initialiser, and SdkConstants copies its values into its channel-name
 * list.
 */
package com.dc.angry.plugin_lp_privenix.manager;

import java.util.HashMap;
import java.util.Map;

/** Login type id (as the user centre numbers social accounts) → social channel name. */
public final class PrivenixConstants {
    public static final Map<String, String> CHANNEL_NAMES = new HashMap<>();

    static {
        CHANNEL_NAMES.put("101", "facebook");
        CHANNEL_NAMES.put("102", "twitter");
        CHANNEL_NAMES.put("103", "vkontakte");
        CHANNEL_NAMES.put("105", "google");
        CHANNEL_NAMES.put("132", "weixin");
        CHANNEL_NAMES.put("136", "huawei_home");
        CHANNEL_NAMES.put("149", "pgs");
        CHANNEL_NAMES.put("152", "qq");
    }

    private PrivenixConstants() {
    }
}
