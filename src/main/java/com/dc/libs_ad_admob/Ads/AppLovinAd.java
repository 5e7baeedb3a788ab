/*
 * Forwards consent and age-restriction flags to AppLovin's privacy settings, using the activity
 * given at construction as the context; the resume and pause hooks do nothing.
 */
package com.dc.libs_ad_admob.Ads;

import android.app.Activity;

import com.applovin.sdk.AppLovinPrivacySettings;
import com.dc.libs_ad_admob.IAd;

public class AppLovinAd implements IAd {

    /**
     * Context passed to both AppLovinPrivacySettings calls.
     */
    private final Activity activity;

    public AppLovinAd(Activity activity) {

        this.activity = activity;
    }

    @Override
    public void setHasUserConsent(boolean hasUserConsent) {

        AppLovinPrivacySettings.setHasUserConsent(hasUserConsent, activity);
    }

    @Override
    public void setIsAgeRestrictedUser(boolean isAgeRestrictedUser) {

        AppLovinPrivacySettings.setIsAgeRestrictedUser(isAgeRestrictedUser, activity);
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onPause() {
    }
}
