/* Stand-in for Vungle's AdMob mediation adapter consent: keeps the status and its message version. */
package com.vungle.mediation;

import com.vungle.warren.Vungle;

public class VungleConsent {
    private static volatile Vungle.Consent consent;
    private static volatile String messageVersion;

    public static void updateConsentStatus(Vungle.Consent status, String version) {
        consent = status;
        messageVersion = version;
    }
}
