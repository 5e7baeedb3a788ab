/*
 * Records GDPR consent in Unity Ads metadata built from the stored activity; the age-restriction
 * and lifecycle hooks do nothing.
 */
package com.dc.libs_ad_admob.Ads;

import android.app.Activity;

import com.dc.libs_ad_admob.IAd;
import com.unity3d.ads.metadata.MetaData;

public class UnityAd implements IAd {

    private final Activity activity;

    public UnityAd(Activity activity) {

        this.activity = activity;
    }

    @Override
    public void setHasUserConsent(boolean hasUserConsent) {

        // A new MetaData object is built on every call, so repeated calls each write and commit
        // the key again.
        MetaData gdprMetaData = new MetaData(activity);

        gdprMetaData.set("gdpr.consent", hasUserConsent);
        // The value set above only reaches Unity Ads once commit is called.
        gdprMetaData.commit();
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
