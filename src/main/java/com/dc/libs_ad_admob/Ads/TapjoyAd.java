/*
 * Sends the consent flag to Tapjoy and leaves the age and lifecycle hooks empty.
 */
package com.dc.libs_ad_admob.Ads;

import com.dc.libs_ad_admob.IAd;
import com.tapjoy.Tapjoy;

public class TapjoyAd implements IAd {

    @Override
    public void setHasUserConsent(boolean hasUserConsent) {

        // Tapjoy takes consent as a string: true becomes "1", false becomes "0".
        Tapjoy.setUserConsent(hasUserConsent ? "1" : "0");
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
