/*
 * Passes the consent flag to IronSource and forwards activity resume and pause to the IronSource
 * SDK; the age-restriction flag is ignored.
 */
package com.dc.libs_ad_admob.Ads;

import android.app.Activity;

import com.dc.libs_ad_admob.IAd;
import com.ironsource.mediationsdk.IronSource;

public class IronSourceAd implements IAd {

    /**
     * Activity handed to IronSource on resume and pause, so those hooks belong in this activity's
     * own lifecycle callbacks.
     */
    private final Activity activity;

    public IronSourceAd(Activity activity) {

        this.activity = activity;
    }

    @Override
    public void setHasUserConsent(boolean hasUserConsent) {

        IronSource.setConsent(hasUserConsent);
    }

    @Override
    public void setIsAgeRestrictedUser(boolean isAgeRestrictedUser) {

    }

    @Override
    public void onResume() {

        IronSource.onResume(activity);
    }

    @Override
    public void onPause() {

        IronSource.onPause(activity);
    }
}
