package com.dc.libs_ad_admob;

/** A mediation network's consent and lifecycle hooks. */
public interface IAd {
    void setHasUserConsent(boolean hasUserConsent);

    void setIsAgeRestrictedUser(boolean isAgeRestrictedUser);

    void onResume();

    void onPause();
}
