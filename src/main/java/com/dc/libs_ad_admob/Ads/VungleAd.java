/*
 * Maps the consent flag to a Vungle consent status and leaves the age and lifecycle hooks empty.
 */
package com.dc.libs_ad_admob.Ads;

import com.dc.libs_ad_admob.IAd;
import com.vungle.mediation.VungleConsent;
import com.vungle.warren.Vungle;

public class VungleAd implements IAd {

    @Override
    public void setHasUserConsent(boolean hasUserConsent) {

        // true maps to OPTED_IN and false to OPTED_OUT; the second argument is the same fixed
        // string on every update.
        VungleConsent.updateConsentStatus(hasUserConsent ? Vungle.Consent.OPTED_IN : Vungle.Consent.OPTED_OUT, "1.0.0");
    }

    @Override
    public void setIsAgeRestrictedUser(boolean isAgeRestrictedUser) {

    }

    @Override
    public void onResume() {
    }

    @Override
    public void onPause() {
    }
}
