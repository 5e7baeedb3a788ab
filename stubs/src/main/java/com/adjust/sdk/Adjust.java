/*
 * STAND-IN for the Adjust SDK (com.adjust.sdk.Adjust): no Adjust server. onCreate starts the SDK once per application
 * (another application is another process: it starts afresh) with its config; the
 * first session begins on the next onResume, and Adjust's answer to it gives the device its adid (made once per install
 * and kept in the app's preferences, as Adjust keeps it). Until then getAdid() answers null, as the real SDK does.
 * Events and ad revenue tracked after the start are kept in {@code tracked} / {@code adRevenues}; the push token is kept.
 */
package com.adjust.sdk;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

public class Adjust {
    public static final List<AdjustEvent> tracked = new CopyOnWriteArrayList<>();
    public static final List<AdjustAdRevenue> adRevenues = new CopyOnWriteArrayList<>();

    private static AdjustConfig sConfig;
    private static Context sApp;
    private static String sAdid;
    private static String sPushToken;

    public static synchronized void onCreate(AdjustConfig config) {
        if (config == null || config.appToken == null || config.appToken.isEmpty()) {
            return;
        }
        Context app = config.context.getApplicationContext() == null ? config.context : config.context.getApplicationContext();
        if (sConfig != null && sApp == app) {
            return;
        }
        sConfig = config;
        sApp = app;
        sAdid = null;
        tracked.clear();
        adRevenues.clear();
    }

    public static synchronized void onResume() {
        if (sConfig != null && sAdid == null) {
            // the first session's answer names the device
            SharedPreferences sp = sConfig.context.getSharedPreferences("adjust_preferences", Context.MODE_PRIVATE);
            String adid = sp.getString("adid", null);
            if (adid == null) {
                adid = UUID.randomUUID().toString().replace("-", "");
                sp.edit().putString("adid", adid).apply();
            }
            sAdid = adid;
        }
    }

    public static void onPause() {
    }

    public static synchronized String getAdid() {
        return sAdid;
    }

    public static void trackEvent(AdjustEvent event) {
        if (sConfig != null) {
            tracked.add(event);
        }
    }

    public static void trackAdRevenue(AdjustAdRevenue adRevenue) {
        if (sConfig != null) {
            adRevenues.add(adRevenue);
        }
    }

    public static synchronized void setPushToken(String token, Context context) {
        sPushToken = token;
    }
}
