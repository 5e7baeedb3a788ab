/*
 * Implements the IAd hooks with empty bodies, so consent, age and lifecycle calls on it have no
 * effect.
 */
package com.dc.libs_ad_admob.Ads;

import com.dc.libs_ad_admob.IAd;

public class PangleAd implements IAd {

    @Override
    public void setHasUserConsent(boolean hasUserConsent) {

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
