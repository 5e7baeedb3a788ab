package com.dc.angry.plugin_lp_privenix.utils;

import com.dc.angry.plugin_lp_privenix.manager.PrivenixConstants;

import java.util.ArrayList;
import java.util.List;

/** The social channel names a legacy account id may start with ({@code <channel>_<id>}). */
public final class SdkConstants {
    public static final List<String> CHANNEL_NAME_LIST = new ArrayList<>(PrivenixConstants.CHANNEL_NAMES.values());

    private SdkConstants() {
    }
}
