/* Stand-in for the IronSource mediation SDK: keeps the consent flag; resume/pause do nothing. */
package com.ironsource.mediationsdk;

import android.app.Activity;

public class IronSource {
    private static volatile boolean consent;

    public static void setConsent(boolean value) {
        consent = value;
    }

    public static void onResume(Activity activity) {
    }

    public static void onPause(Activity activity) {
    }
}
