/* Stand-in for the Google Mobile Ads SDK (play-services-ads): only the members the SDK calls. */
package com.google.android.gms.ads;

public interface OnPaidEventListener {
    void onPaidEvent(AdValue adValue);
}
